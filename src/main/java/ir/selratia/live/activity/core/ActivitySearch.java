/*
 * Turns a trimmed query and the checked radio button into a list-screen Intent. search picks a
 * view type and a fill-data method for the chosen kind of content, then adds the query, a grid
 * layout hint and a toolbar title, and starts the target activity. Only the video news choice
 * swaps the target to ActivityListVerticalVideoNews; the other three choices keep
 * ActivityListVertical.
 */
package ir.selratia.live.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ListTypes;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityListVertical;
import ir.selratia.live.activity.ActivityListVerticalVideoNews;

/**
 * The search screen: the query and the kind of content chosen here open the list screen that
 * runs that search (channels, VOD and programmes in ActivityListVertical, video news in
 * ActivityListVerticalVideoNews).
 */
public class ActivitySearch extends AppCompatActivity {

    public EditText queryInput;
    public RadioGroup typeGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        queryInput = (EditText) findViewById(R.id.edittext_search);
        typeGroup = (RadioGroup) findViewById(R.id.radio_gp0);

        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming here keeps leading and trailing spaces out of both the list request and
                // the title; an empty query is still sent.
                search(queryInput.getText().toString().trim(), typeGroup.getCheckedRadioButtonId());
            }
        });
    }

    /**
     * typeId is a RadioGroup id. A value of -1 (nothing checked), or any id other than radio0,
     * radio2 and radio3, falls into the VOD branch. Example: radio2 stores TYPE_VIDEO_NEWS and
     * TYPE_SHOW_SEARCH_VIDEO_NEWS and replaces the target activity.
     */
    public void search(String query, int typeId) {
        Bundle bundle = new Bundle();
        // This is the default target, and only the video news branch replaces it.
        Intent intent = new Intent(this, ActivityListVertical.class);
        if (typeId == R.id.radio0) {
            bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_LIVE_TV_GRID);
            bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_SEARCH_CHANNEL);
        } else if (typeId == R.id.radio2) {
            bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_VIDEO_NEWS);
            bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_SEARCH_VIDEO_NEWS);
            intent = new Intent(this, ActivityListVerticalVideoNews.class);
        } else if (typeId == R.id.radio3) {
            bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_PROGRAM);
            bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_SEARCH_EPG);
        } else {
            bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_VOD);
            bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_SEARCH_VOD);
        }
        // These three extras are the same for every choice of content.
        bundle.putString("BUNDLE_TYPE_CALL_FIELD", query);
        bundle.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "grid");
        // The title is the fixed prefix followed by the trimmed query, so a query of abc shows the
        // prefix, then abc.
        bundle.putString("BUNDLE_TOOLBAR_TITLE", "جستجو: " + query);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
