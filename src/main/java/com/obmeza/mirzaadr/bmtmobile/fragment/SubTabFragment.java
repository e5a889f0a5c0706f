/*
 * Base for tab screens that switch sub-tabs over one area. buatView inflates the layout, fills the
 * shared fields, adds one tab per title and selects the tab named by the "fragment" argument. It
 * then attaches the listener and loads the selected tab once. A subclass implements
 * tampilkan(position) and calls muat with a path and a listener. muat picks which of the two lists
 * is visible and queues the request tagged with this fragment, and onDestroyView cancels it.
 */
package com.obmeza.mirzaadr.bmtmobile.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.activity.DetilProdukActivity;
import com.obmeza.mirzaadr.bmtmobile.adapter.LinearLayoutManager;
import com.obmeza.mirzaadr.bmtmobile.model.User;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;
import com.obmeza.mirzaadr.bmtmobile.util.SimpleDividerItemDecoration;

import org.json.JSONArray;

/**
 * A tab screen with sub-tabs over one list: a RecyclerView for the adapters, a ListView for plain
 * rows. The "fragment" argument selects the sub-tab shown first.
 */
abstract class SubTabFragment extends Fragment {

    /**
     * Used by sub-tabs that show their data through RecyclerView adapters.
     */
    protected RecyclerView list_recycler;
    /**
     * Used by sub-tabs that show plain text rows with a click handler.
     */
    protected ListView list_rows;
    protected String urlServer;
    /**
     * Read once in buatView; a change to the stored user after that is not seen until the view is
     * rebuilt.
     */
    protected User user;

    /**
     * Shows the sub-tab at position.
     */
    abstract void tampilkan(int position);

    View buatView(LayoutInflater inflater, ViewGroup container, int... judul) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        // These fields are set before any tab exists, so the tampilkan call at the end can use
        // them.
        urlServer = getString(R.string.url_server);
        user = MyApplication.getInstance().getPrefManager().getUser();
        list_recycler = (RecyclerView) view.findViewById(R.id.list_recycler);
        list_recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list_recycler.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        list_rows = (ListView) view.findViewById(R.id.list_rows);

        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs_sub);
        for (int j : judul) {
            // The first tab added is selected automatically by TabLayout.
            tabs.addTab(tabs.newTab().setText(j));
        }
        Bundle args = getArguments();
        // Without arguments, or without the key, tab 0 is used; an index outside the tab count
        // gives null, and the first tab stays selected.
        TabLayout.Tab tab = tabs.getTabAt(args == null ? 0 : args.getInt("fragment", 0));
        if (tab != null) {
            // This runs before the listener is attached, so selecting the tab here loads nothing.
            tab.select();
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tampilkan(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The single initial load, for whichever tab ended up selected.
        tampilkan(tabs.getSelectedTabPosition());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any sub-tab request still in flight, so its listener does not set an adapter on
        // a destroyed view.
        MyApplication.getInstance().getRequestQueue().cancelAll(this);
    }

    /**
     * Empties both lists, shows the one the sub-tab uses and loads its server path.
     */
    void muat(boolean rows, String path, Response.Listener<JSONArray> listener) {
        // Both adapters are cleared so the previous sub-tab's items don't show while the new list
        // loads.
        list_recycler.setAdapter(null);
        list_rows.setAdapter(null);
        // rows true shows the ListView and hides the RecyclerView; false does the reverse.
        list_recycler.setVisibility(rows ? View.GONE : View.VISIBLE);
        list_rows.setVisibility(rows ? View.VISIBLE : View.GONE);
        MyApplication.getInstance().addToRequestQueue(new JsonArrayRequest(urlServer + path, listener,
                DetilProdukActivity.gagal(getContext())), this);
    }
}
