/*
 * Screen for editing the user's profile that binds the form fields, loads the profile from the API
 * and sends edits back. setupView disables the phone field, attaches a date mask to the birth date
 * and starts loadProfile, which fills the fields once the server returns a profile. The save
 * button runs submitProfile, which builds an update request from the current field text. Both
 * requests run asynchronously through AccountApiCallback, and each method also sends a usage
 * statistic carrying the stored profile's phone.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;
import ir.selratia.live.model.api.InputUpdateProfile;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileEditFragment extends SettingsPageFragment {

    public EditText firstNameField,lastNameField,emailField,addressField,birthDateField,phoneField;
    public Button saveButton;
    public ImageView backButton;
    public Profile profile;

    @Override
    public void initViews(View v) {
        super.initViews(v);
        backButton = v.findViewById(R.id.ic_back);
        firstNameField = v.findViewById(R.id.edt_fname);
        lastNameField = v.findViewById(R.id.edt_lname);
        emailField = v.findViewById(R.id.edt_email);
        addressField = v.findViewById(R.id.edt_address);
        birthDateField = v.findViewById(R.id.edt_birthdate);
        phoneField = v.findViewById(R.id.edt_phone);
        saveButton = v.findViewById(R.id.btn_save);
        // The toolbar is optional in this layout, so it is tinted only when findViewById finds it.
        if(v.findViewById(R.id.toolbar)!=null)
            v.findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(AppConstants.toolbarColor));
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_drawer_edit_profile, container, false);
    }

    @Override
    public void setupView() {
        super.setupView();
        // Stored before loadProfile so the callbacks and submitProfile have a context to use.
        activity = getActivity();
        // Phone is display-only; updateProfile never reads this field.
        phoneField.setEnabled(false);
        birthDateField.addTextChangedListener(new DateMaskWatcher("####-##-##"));
        loadProfile(activity);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        backButton.setOnClickListener(view->goBack());
        saveButton.setOnClickListener(view->submitProfile());
    }

    public final void loadProfile(Context context) {
        // Seeds the field from the stored copy, so updateProfile has a profile to read before the
        // network reply arrives.
        profile = AppUtils.getUserProfile();

        Call<Profile> call = AppContext.getApiService(true).fetchProfile("fa", "true");
        call.enqueue(new AccountApiCallback<Profile>(context, call) {
            @Override
            public void onSuccess(Call<Profile> call, Response<Profile> response) {
                // This local shadows the field, so the field is reached through
                // ProfileEditFragment.this.
                Profile profile = response.body();
                if (profile != null) {
                    AppUtils.saveUserProfile(profile);
                    // The response is saved first and then read back, so the field holds the
                    // stored form rather than the raw response object.
                    ProfileEditFragment.this.profile = AppUtils.getUserProfile();
                    if (ProfileEditFragment.this.profile != null) {
                        try {
                            firstNameField.setText(ProfileEditFragment.this.profile.firstName);
                            lastNameField.setText(ProfileEditFragment.this.profile.lastName);
                            emailField.setText(ProfileEditFragment.this.profile.email);
                            // A null address is replaced with an empty string on the stored object
                            // itself before it is shown.
                            if (ProfileEditFragment.this.profile.address == null) ProfileEditFragment.this.profile.address = "";
                            addressField.setText(ProfileEditFragment.this.profile.address);
                            phoneField.setText(ProfileEditFragment.this.profile.phone);
                            birthDateField.setText(ProfileEditFragment.this.profile.birthDate);
                        } catch (Exception e) {
                            try {
                                AppUtils.sendStat(AppConstants.EventCategory.Error, AppConstants.EventAction.EXCEPTION, e.getMessage(),
                                        1000, AppContext.getClient());
                                AppUtils.logEvent(activity, "ANDROID_STATS", "EXCEPTION", e.getMessage());
                            } catch (Exception ee) {
                                //ignore
                            }
                        }
                    }
                }
            }
        });
        // Runs right after the request is queued, before any reply; any exception while reading
        // the stored phone or sending is ignored, so statistics never stop the load.
        try {
            AppUtils.sendStat(AppConstants.EventCategory.Account, AppConstants.EventAction.PROFILE_OPEN,
                    AppUtils.getUserProfile().phone, 1000, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "PROFILE_OPEN", AppUtils.getUserProfile().phone);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Builds the request from the current field text; gender comes from the profile field, not the
     * form, so profile must already be set by loadProfile.
     */
    public final void updateProfile(Context context) {
        InputUpdateProfile mUpdateProfile = new InputUpdateProfile();
        mUpdateProfile.address = addressField.getEditableText().toString();
        mUpdateProfile.email = emailField.getEditableText().toString();
        mUpdateProfile.fname = firstNameField.getEditableText().toString();
        mUpdateProfile.lname = lastNameField.getEditableText().toString();
        mUpdateProfile.gender = profile.gender;
        mUpdateProfile.birth_date = birthDateField.getEditableText().toString();
        Call<Object> call = AppContext.getApiService(true).updateProfile(mUpdateProfile);
        call.enqueue(new AccountApiCallback<Object>(context, call) {
            @Override
            public void onError(Call<Object> call, Response<Object> response) {
                // A 422 reply shows a fixed message; every other error code falls through to the
                // default handling.
                if (response.code() == 422) {
                    ToastUtils.show((Activity) activity, "\u062e\u0637\u0627: \u0644\u0637\u0641\u0627 \u0641\u06cc\u0644\u062f\u0647\u0627\u06cc \u0644\u0627\u0632\u0645 \u0631\u0627 \u062a\u06a9\u0645\u06cc\u0644 \u0646\u0645\u0627\u06cc\u06cc\u062f!");

                } else {
                    super.onError(call, response);
                }
            }

            @Override
            public void onSuccess(Call<Object> call, Response<Object> response) {
                // The default success handling runs first; the confirmation message is shown only
                // when the body is non-null.
                super.onSuccess(call, response);
                if (response.body() != null) {
                    ToastUtils.show((Activity) activity, "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0628\u0647 \u0631\u0648\u0632 \u0634\u062f!");

                }
            }
        });
        // Like in loadProfile, this is sent as soon as the request is queued, whatever its result,
        // and failures are ignored.
        try {
            AppUtils.sendStat(AppConstants.EventCategory.Account, AppConstants.EventAction.PROFILE_UPDATE,
                    AppUtils.getUserProfile().phone, 1000, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "PROFILE_UPDATE", AppUtils.getUserProfile().phone);
        } catch (Exception e) {
            //ignore
        }
    }

    public final void submitProfile(){
        // Uses the activity saved in setupView as the request context.
        updateProfile(activity);
    }


}
