package com.mirino.AppStores;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

// The drop-down's suggestions, asked of the market for the typed text
public class AutoCompleteAdapter extends ArrayAdapter<String> {

    private GoogleMarket m_gms = new GoogleMarket();

    public AutoCompleteAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs off the UI thread
                FilterResults results = new FilterResults();
                if (constraint != null) {
                    results.values = m_gms.NS_Suggest(constraint.toString());
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                if (results.values != null) {
                    addAll((List<String>) results.values);
                }
            }
        };
    }
}
