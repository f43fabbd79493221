// Stand-in for the country picker of com.lt.select_country (LtSelectCountryActivity): a list of a few
// countries with their dialling codes; tapping one finishes with it as the result.
package com.lt.select_country;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class LtSelectCountryActivity extends Activity {

    private static final String[][] COUNTRIES = {
            {"中国", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"}, {"美国", "1"},
            {"英国", "44"}, {"日本", "81"}, {"韩国", "82"}, {"新加坡", "65"}, {"马来西亚", "60"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] rows = new String[COUNTRIES.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = COUNTRIES[i][0] + "  +" + COUNTRIES[i][1];
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("code", COUNTRIES[position][1]));
            finish();
        });
        setContentView(list);
    }

    /** The country picked, read from the result Intent. */
    public static SelectedCountry getSelectedCountry(Intent data) {
        return new SelectedCountry(data.getStringExtra("code"));
    }
}
