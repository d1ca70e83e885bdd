package ir.selratia.live.activity;

import android.os.Bundle;
import android.view.View;

import com.AppUtils;
import com.ApiCall;
import com.ApiCallback;
import com.ApiResponse;
import com.HomeActivity;
import com.HomePageData;

public class ActivityHomePageOnline extends HomeActivity {

    public String objectId = "";

    @Override
    public void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        objectId = bundle.getString("BUNDLE_OBJECT", "");
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        loadHomePage(objectId);
    }

    public void loadHomePage(String objectId) {

        ApiCall<HomePageData> apiCall = AppUtils.createService().getHomePage(objectId);

        apiCall.enqueue(new ApiCallback<HomePageData>(activity, apiCall) {

            // Only errors and successes are overridden here. Failures go to ApiCallback's own
            // handling and leave loadingProgress as it is.
            @Override
            public void onError(ApiCall<HomePageData> apiCall, ApiResponse<HomePageData> response) {
                super.onError(apiCall, response);
                if (loadingProgress != null) {
                    if (loadingProgress != null) {
                        loadingProgress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSuccess(ApiCall<HomePageData> apiCall, ApiResponse<HomePageData> response) {
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }

                HomePageData homePageData = response.body();
                // The body can be null, and it is passed on unchecked.
                applyHomePageData(homePageData);
            }
        });
    }
}
