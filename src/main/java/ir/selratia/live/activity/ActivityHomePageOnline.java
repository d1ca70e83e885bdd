/*
 * Home screen that loads its page for an object id passed in the launch extras, requesting it each
 * time showEmptyView runs and handing the reply body to applyHomePageData. readBundle stores the
 * id and, when a title is given, writes it into the toolbar title view.
 */
package ir.selratia.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.AppUtils;
import com.ApiCallback;
import com.HomeActivity;
import com.HomePageData;

import ir.IRIB.jk.MediaIRIB.R;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityHomePageOnline extends HomeActivity {

    public String objectId = "";

    @Override
    public void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        objectId = bundle.getString("BUNDLE_OBJECT", "");
        String title = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
        // findViewById here needs the layout to be set before readBundle runs, or the cast result
        // is null and setText throws; an empty title leaves the existing text.
        if (!title.isEmpty()) ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // Every call sends a new home page request for objectId, which is the empty string when
        // the bundle had none.
        loadHomePage(objectId);
    }

    public void loadHomePage(String objectId) {

        Call<HomePageData> apiCall = AppUtils.createService().getHomePage(objectId);

        apiCall.enqueue(new ApiCallback<HomePageData>(activity, apiCall) {

            // Errors, failures and successes all hide loadingProgress.
            @Override
            public void onError(Call<HomePageData> apiCall, Response<HomePageData> response) {
                super.onError(apiCall, response);
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<HomePageData> apiCall, Throwable t) {
                super.onFailure(apiCall, t);
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Call<HomePageData> apiCall, Response<HomePageData> response) {
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }

                HomePageData homePageData = response.body();
                // The body can be null; applyHomePageData then shows an empty page.
                applyHomePageData(homePageData);
            }
        });
    }
}
