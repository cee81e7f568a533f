package com.free.launcher3d;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.free.launcher3d.bean.AreaBean;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Weather city picker, opened from the clock widget ("openWeather"). Each change of the search
 * text looks the areas up in weather.db (copied from the assets on first use); a tap on a result
 * stores it as the weather city (CityItemClickListener) and closes the screen.
 */
public class CityEditorActivity extends Activity implements TextWatcher {
    CityAdapter listAdapter;
    ListView listView;
    DbManager dbManager;
    EditText searchInput;
    private Subscription searchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_editor);
        searchInput = (EditText) findViewById(R.id.city_search_input);
        listView = (ListView) findViewById(R.id.city_list);

        // Mode 0 shows the empty row until something is typed.
        listAdapter = new CityAdapter(this, this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new CityItemClickListener(this));
        searchInput.addTextChangedListener(this);

        // Copies weather.db from the assets if needed, then opens it.
        Observable.create(new ContextCheckSubscriber(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeatherDbInitSubscriber(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = null;
        listView = null;
        listAdapter = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the latest search may fill the list.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = null;
        String name = s.toString().trim();
        if (name.length() == 0) {
            listAdapter.setMode(0);
            return;
        }
        searchSubscription = Observable.create(new CityAreaLoader(this, name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CityLoadObserver(this));
    }

    /**
     * Areas whose name contains name, each with its parent area filled in. Runs off the UI
     * thread. Areas without a parent are left out, since the list shows "parent-area". Before the
     * database is open the result is empty.
     */
    List<AreaBean> searchAreas(String name) {
        List<AreaBean> areas = new ArrayList<>();
        DbManager db = dbManager;
        if (db == null) {
            return areas;
        }
        Cursor cursor = null;
        try {
            SqlInfo sqlInfo = new SqlInfo("SELECT id FROM AreaBean WHERE name LIKE ?");
            sqlInfo.addBindArg(new KeyValue("name", "%" + name + "%"));
            cursor = db.execQuery(sqlInfo);
            while (cursor != null && cursor.moveToNext()) {
                AreaBean area = db.findById(AreaBean.class, cursor.getInt(0));
                if (area != null) {
                    area.parent = db.findById(AreaBean.class, area.parentId);
                    if (area.parent != null) {
                        areas.add(area);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return areas;
    }
}
