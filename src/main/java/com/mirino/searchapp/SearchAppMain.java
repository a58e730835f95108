/*
 * Searches an app store through GoogleMarket and lists up to five results, each showing either an
 * installed marker or an install button. onResume wires the suggestion pick, the button and the
 * Enter key, and each of these sets a new DataAdapter on the list. The adapter's constructor
 * starts a DoSearchTask, which queries in the background, loads hidden package names from another
 * package's shared preferences, then swaps in the results. An install click either starts S2P
 * setup or opens the market page for the row's package.
 */
package com.mirino.searchapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirino.AppStores.AutoCompleteAdapter;
import com.mirino.AppStores.GoogleMarket;
import com.mirino.db.AppInfo;
import com.mirino.db.AppsDB;
import com.mirino.utils.GoogleMarketHelper;
import com.mirino.utils.ImageManager;
import com.mirino.utils.S2PHelper;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchAppMain extends Activity {

	private String TAG = "SearchAppMain";

	private Context m_context;
	private Activity m_activity;
	/**
	 * Cache directory handed to ImageManager for downloaded result icons.
	 */
	private static String CACHE_DIR = "/home/downloads/";
	private ImageManager m_imgr;
	private AutoCompleteTextView m_et;
	private ListView m_lv;

	private GoogleMarket m_gms;
	private AppsDB m_db;
	private S2PHelper s2pHelper;
    private GoogleMarketHelper googleMarketHelper;
    PackageManager pm;
    ImageButton searchCloseButton;
    /**
     * Written by DoSearchTask off the UI thread and read by getView. It is set to an empty list
     * when nothing was loaded, so contains() there never meets null. If a later search finds no
     * hidden_pkgs string, the list from an earlier search is kept.
     */
    private List<String> mHiddenPkgsArr;
    private Context mHomeContext;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);

		m_context = getApplicationContext();
		m_activity = this;
		m_imgr = new ImageManager(m_context, CACHE_DIR);
		m_db = new AppsDB(m_context);
		m_gms = new GoogleMarket();
		// The same AppsDB instance is shared with the search backend, so the closeAll calls in
		// onPause and onStop close it for searches too.
		m_gms.setAppsDB(m_db);
        searchCloseButton = (ImageButton)findViewById(R.id.searchCloseButton);
        searchCloseButton.setOnClickListener(searchCloseClickListener);
        pm = getPackageManager();
        s2pHelper = new S2PHelper(getApplicationContext());
        googleMarketHelper = new GoogleMarketHelper(getApplicationContext());
        
        String homePkg = "com.mirino.appmart";
        try {
            // CONTEXT_IGNORE_SECURITY allows this context to be opened so that package's
            // preferences can be read. If the package is absent, mHomeContext stays null and
            // searches run with no hidden packages.
            mHomeContext = getApplicationContext().createPackageContext(homePkg, Context.CONTEXT_IGNORE_SECURITY);
        } catch (NameNotFoundException e) {
            Log.e(TAG, "com.mirino.appmart app not found", e);
        }
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();

		// Views and listeners are bound again on every resume, not once in onCreate.
		m_et = (AutoCompleteTextView) findViewById(R.id.editText1);

        // Below API 14 the input type is cleared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Clear the input type for SDK versions below 14
            m_et.setInputType(InputType.TYPE_NULL);
        }

		AutoCompleteAdapter adapter = new AutoCompleteAdapter(this,
				android.R.layout.simple_dropdown_item_1line);
		m_et.setAdapter(adapter);
		m_et.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String s = parent.getAdapter().getItem(position).toString();
				m_et.setText(s);
				m_et.clearFocus();
				// m_lv is assigned further down in onResume, before any click can arrive, so it is
				// already set when this runs.
				m_lv.setAdapter(new DataAdapter(s));
			}
		});

		m_lv = (ListView) findViewById(R.id.listView1);
		m_lv.setEmptyView(findViewById(R.id.emptyView));

		
		Button b1 = (Button) findViewById(R.id.button1);
		b1.setOnClickListener(new Button.OnClickListener() {
			// handle button clicks
			@Override
			public void onClick(View v) {
				String s = m_et.getText().toString();
				m_lv.setAdapter(new DataAdapter(s));
			}
		});

		m_et.setOnKeyListener(new AutoCompleteTextView.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consume = false;
				// Only the key-down of Enter is consumed, so the field never handles that Enter
				// itself. Every other key returns false and gets default handling.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						String s = m_et.getText().toString();
						m_lv.setAdapter(new DataAdapter(s));
						consume = true;
						break;
					}
				}
				return consume;
			}
		});

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		m_db.closeAll();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// onPause always precedes onStop, so closeAll runs on each pause and again on stop.
		m_db.closeAll();
	}

	/**
	 * m_ail starts empty, so the list shows emptyView until the background search delivers
	 * results.
	 */
	public class DataAdapter extends BaseAdapter {

		List<AppInfo> m_ail = new ArrayList<AppInfo>();

		DataAdapter(String s) {
			// A query containing '.' is treated as a package name
			if (s.indexOf('.') != -1) {
				new DoSearchTask(true).execute(s);
			} else {
				new DoSearchTask(false).execute(s);
			}
		}

		public class DoSearchTask extends AsyncTask<String, Integer, List<AppInfo>> {
		    boolean m_packageSearch = false;
			/**
			 * Built with the activity, not m_context, because a dialog needs a window to attach
			 * to.
			 */
			private ProgressDialog dialog = new ProgressDialog(SearchAppMain.this);
			DoSearchTask(boolean packageSearch) {
			    m_packageSearch = packageSearch;
			}
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog.setMessage(m_context.getResources().getText(R.string.searching));
				dialog.show();
			}
			
            @Override
            protected List<AppInfo> doInBackground(String... queries) {
                // Stays null when a package lookup finds nothing, and onPostExecute then leaves
                // the current list as it is.
                List<AppInfo> ail = null;
                String query = queries[0];
                if (m_packageSearch) {
                    AppInfo ai = m_gms.NS_SearchPkgName(query);
                    if (ai != null) {
                        ail = new ArrayList<AppInfo>();
                        ail.add(ai);
                    }
                } else {
                    ail = m_gms.NS_Search(query);
                }
                
                if (mHomeContext != null) {
                    SharedPreferences prefs = mHomeContext.getSharedPreferences("newhome", Context.MODE_WORLD_READABLE);
                    String str = prefs.getString("hidden_pkgs", null);
                    if (!TextUtils.isEmpty(str)) {
                        // hidden_pkgs holds semicolon-separated package names: "a.b;c.d" gives
                        // [a.b, c.d].
                        Iterable<String> iter = Splitter.on(";").split(str);
                        mHiddenPkgsArr = Lists.newLinkedList(iter);
                    }
                }
                
                if (mHiddenPkgsArr == null) {
                    mHiddenPkgsArr = Collections.emptyList();
                }
                
                return ail;
            }
            
            @Override
            protected void onPostExecute(List<AppInfo> l) {
                // The dialog is dismissed before the result is checked, so it also closes when the
                // search returns null.
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }

                if(l != null) {
                    Log.d(TAG, "OnPostExecute l.size:" + l.size());

                    m_ail = l;
                    notifyDataSetChanged(); 
                }
            }
        }
		
		
		@Override
		public int getCount() {

			// Shows at most five rows: 8 results give 5, and 3 results give 3.
			return m_ail != null ? (m_ail.size() > 5 ? 5 : m_ail.size()) : 0;
		}

		@Override
		public Object getItem(int position) {
			// Each row's AppInfo is held in its view and button tags, not returned from here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// A recycled row is reused as is, and every field below is overwritten for the new
			// position.
			if (v == null) {

				LayoutInflater vi = (LayoutInflater) m_activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.asr_item1, null);

			}
			
			AppInfo ai = m_ail.get(position);

			if (ai != null) {

				TextView tv = (TextView) v.findViewById(R.id.app_name);
				tv.setText(ai.name);

				ImageView iv = (ImageView) v.findViewById(R.id.app_img);

				// The tag records the URL last requested for this ImageView, so a recycled row
				// already showing the same icon skips a reload.
				if(iv.getTag() == null || !ai.imgURL.equals(iv.getTag())) {
					iv.setTag(ai.imgURL);
	
					m_imgr.displayImage(ai.imgURL, m_activity, iv);				
				}

	               Button installButton = (Button)v.findViewById(R.id.searchInstallButton);
	                // Tagged so installButtonOnClickListener can read the package name from the
	                // clicked view.
	                installButton.setTag(ai);
	                // An installed package shows the status only if it is not hidden. A hidden
	                // package gets the install button even when it is installed.
	                if (!mHiddenPkgsArr.contains(ai.pkgName) && isInstalled(ai.pkgName)) {
	                    v.findViewById(R.id.searchInstallStatus).setVisibility(View.VISIBLE);
	                    installButton.setVisibility(View.GONE);
	                } else {
	                    v.findViewById(R.id.searchInstallStatus).setVisibility(View.GONE);
	                    installButton.setVisibility(View.VISIBLE);
	                    installButton.setOnClickListener(installButtonOnClickListener);
	                }
				v.setTag(ai);				
			}
			return v;
		}


	}

	
    OnClickListener searchCloseClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    OnClickListener installButtonOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            
            boolean isS2PCMReq = false;

            // With no market installed, the flag stays false and the click still goes to
            // openMarketPage. S2P setup runs only when the market is installed but either not
            // activated or missing the S2P mapping.
            if (!googleMarketHelper.isMarketInstalled()) {

                Log.d(TAG, "AppStore not installed");
                isS2PCMReq = false;

            } else if (googleMarketHelper.isMarketInstalled() && 
                    (!googleMarketHelper.isMarketActivated() || 
                     !s2pHelper.isS2PMappingDone())) {

                isS2PCMReq = true;

            }
            
            if (isS2PCMReq) {
                s2pHelper.startS2PGPSetup("","");
            } else {
                AppInfo ai = (AppInfo) v.getTag();
                if (ai != null) {
                    googleMarketHelper.openMarketPage(ai.pkgName);
                }
            }
        }
    };

    /**
     * Installation is judged by whether getPackageInfo throws NameNotFoundException.
     */
    public boolean isInstalled(String pkgName) {
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (NameNotFoundException e) {
            return false;
        }
    }
}
