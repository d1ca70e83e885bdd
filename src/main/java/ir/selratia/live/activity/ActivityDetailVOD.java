package ir.selratia.live.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ApiCallback;
import com.AppConstants;
import com.AppUtils;
import com.AuthDialogHelper;
import com.ChannelLink;
import com.ContentRequests;
import com.DetailAdapter;
import com.DetailItem;
import com.NewsListResponse;
import com.PrefsUtils;
import com.ReviewAdapter;
import com.ReviewItem;
import com.ShareInfo;
import com.ShareInfo2;
import com.ToastUtils;
import com.ToolbarActivity;
import com.VideoDrmInfo;
import com.VideoNewsItem;
import com.VideoSourceInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;
import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import ir.selratia.live.application.AppContext;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityExoPlayerFullScreen;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Detail screen for one video item passed in the launch bundle. It shows its metadata, reviews and
 * favorite state, and offers three play actions: main stream from the FAB or button, and the promo
 * from the DRM sources.
 */
public class ActivityDetailVOD extends ToolbarActivity
{

	public String bannerUrl, posterUrl;
	public NewsListResponse detailResponse;
	public TextView largeTitleView, titleView, durationView, yearView, directorView, inMediasView;
	public TextView toolbarTitleView;
	public ProgressView progressView;
	public ImageView backIcon, posterView, shareIcon, favoriteIcon;
	public RecyclerView detailListView, reviewListView;
	public RecyclerView.Adapter detailAdapter, reviewAdapter;
	public RecyclerView.LayoutManager detailLayoutManager, reviewLayoutManager;
	/**
	 * Static, so the value is shared by every instance of this screen. It keeps the last item's
	 * state until loadFavoriteStatus answers or the user is logged out.
	 */
	public static boolean isFavorite;
	public RoundedImageView bgCoverView;
	public FloatingActionButton playVideoFab;
	public Button playVideoButton, playVideoPromoButton;
	public View rootFlingView;
	public VideoNewsItem movie = null;
	public String toolbarTitle = "", transitionName;

	public ArrayList<DetailItem> detailItems = new ArrayList<>();
	public ArrayList<ReviewItem> reviewItems = new ArrayList<>();

	public ActivityDetailVOD()
	{
	}

	@Override
	public void setupData()
	{
		super.setupData();

		// Any exception here, including a null movie, is swallowed inside sendViewAnalytics, so
		// analytics never stops setup.
		sendViewAnalytics();

		progressView.setVisibility(View.GONE);
		if (toolbarTitle == null)
		{
			toolbarTitle = "";
		}
		toolbarTitleView.setText(toolbarTitle);
		largeTitleView.setText(movie.title);

		loadFavoriteStatus();

		updateFavoriteIcon();

		// create adapter and set datasource
		detailLayoutManager = new LinearLayoutManager(activity);
		detailListView.setLayoutManager(detailLayoutManager);
		detailListView.setHasFixedSize(true);
		detailAdapter = new DetailAdapter(activity, detailItems);
		detailListView.setAdapter(detailAdapter);

		// create adapter and set datasource
		reviewLayoutManager = new LinearLayoutManager(activity);
		reviewListView.setLayoutManager(reviewLayoutManager);
		reviewListView.setHasFixedSize(true);
		reviewAdapter = new ReviewAdapter(activity, reviewItems);
		reviewListView.setAdapter(reviewAdapter);

		// A TextView with marquee ellipsizing only scrolls while selected, so a tap starts the
		// scroll for long text.
		directorView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				directorView.setSelected(true);
			}
		});

		durationView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				durationView.setSelected(true);
			}
		});

		yearView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				yearView.setSelected(true);
			}
		});

		titleView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				titleView.setSelected(true);
			}
		});

		shareIcon.setColorFilter(getResources().getColor(R.color.white));

		// Both rendering helpers read movie.detail directly, so they run only when it is present.
		if (movie != null && movie.detail != null)
		{
			// Poster and banner come from the same URL. A missing imageUrl becomes an empty string
			// rather than null.
			posterUrl = movie.imageUrl != null ? movie.imageUrl : "";
			bannerUrl = posterUrl;

			showMovieDetails(movie.detail);
			showReviews(movie.detail);

			// blurred background cover with rounded bottom corners
			Glide.with(activity)
					.load(bannerUrl)
					.apply(new RequestOptions().transform(
							new CropTransformation(400, 260, CropTransformation.CropType.TOP),
							new BlurTransformation(30),
							new BlurTransformation(20),
							new GranularRoundedCorners(0.0F, 0.0F, 70.0F, 70.0F)
					))
					.apply(RequestOptions.timeoutOf(15000))
					.into(bgCoverView);

			// The silver placeholder shows until the poster arrives or the load fails.
			Glide.with(activity)
					.load(posterUrl)
					.apply(new RequestOptions().placeholder(R.color.silver))
					.apply(RequestOptions.timeoutOf(15000))
					.into(posterView);
		}
	}

	@Override
	public void readExtras(Bundle data)
	{
		super.readExtras(data);

		toolbarTitle = data.getString("BUNDLE_TOOLBAR_TITLE", "");

		transitionName = data.getString("TRANSITION", "");

		movie = (VideoNewsItem) data.getSerializable("BUNDLE_OBJECT");

		if (movie != null)
		{
			// Every item opened here is marked as PRODUCT, whatever type it was serialized with.
			movie.type = VideoNewsItem.ItemType.PRODUCT;
		}
	}

	@Override
	public void findViews()
	{
		super.findViews();

		backIcon = (ImageView) findViewById(R.id.ic_back);
		progressView = (ProgressView) findViewById(R.id.progress_view);

		toolbarTitleView = (TextView) findViewById(R.id.toolbar_title);

		largeTitleView = (TextView) findViewById(R.id.large_title);
		inMediasView = (TextView) findViewById(R.id.in_medias);

		titleView = (TextView) findViewById(R.id.txt_title);
		durationView = (TextView) findViewById(R.id.txt_duration);
		yearView = (TextView) findViewById(R.id.txt_year);
		directorView = (TextView) findViewById(R.id.txt_director);
		favoriteIcon = (ImageView) findViewById(R.id.ic_favorite);

		detailListView = (RecyclerView) findViewById(R.id.recyclerview_list);
		reviewListView = (RecyclerView) findViewById(R.id.recyclerview_list_medias_review);

		posterView = (ImageView) findViewById(R.id.poster_iv);
		bgCoverView = (RoundedImageView) findViewById(R.id.bg_cover_iv);

		playVideoFab = (FloatingActionButton) findViewById(R.id.playVideoFAB);
		playVideoButton = (Button) findViewById(R.id.playVideoButton);
		playVideoPromoButton = (Button) findViewById(R.id.playVideoButtonPromo);

		rootFlingView = findViewById(R.id.root_fling);

		// Uses transitionName from readExtras, so the shared-element name is empty if extras have
		// not been read yet. The setter exists only from Lollipop.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			posterView.setTransitionName(transitionName);
		}

		shareIcon = (ImageView) findViewById(R.id.ic_share);
	}

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.activity_detail_vod);
	}

	@Override
	public void setListeners()
	{
		super.setListeners();

		backIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});

		// Order in this handler: the content request goes out first, then source and auth checks,
		// then stats. Any early return also skips the stats.
		playVideoFab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (movie != null && movie.id != null)
				{

					// Sent as soon as the item has an id, even if nothing ends up playing.
					ContentRequests.sendRequest(activity, movie.id);

					VideoSourceInfo source = movie.sourceInfo;
					if (source != null)
					{
						ArrayList<ShareInfo2> sources = source.streams;
						if (sources != null && sources.size() > 0)
						{
							// When no usable stream is found the handler returns silently, with no
							// toast.
							ChannelLink ch = AppUtils.getFirstVodStream(sources);
							if (ch == null)
							{
								return;
							}
							boolean isPublic = ch.publicFlag;
							// non-public streams require a logged-in user
							if (!isPublic && !AppUtils.isLoggedIn())
							{
								AuthDialogHelper.showAuthErrorDialog(activity);
								return;
							}
							String streamUrl = ch.url;
							if (!streamUrl.equals(""))
							{
								streamUrl = AppUtils.applyBaseRules(AppConstants.urlRules, streamUrl);
								PrefsUtils.putString("KEY_IS_FIRST_MOVIE_VIEWED", "KEY_IS_FIRST_MOVIE_VIEWED_YES");
								Intent intent =
										ActivityExoPlayerFullScreen.createIntent(
												activity, streamUrl, null);

								activity.startActivity(intent);
							}
							else
							{
								ToastUtils.showToast(activity, activity.getString(R.string.no_vod_hls));
							}
						}
						else
						{
							ToastUtils.showToast(activity,
									"خطا: محتوای قابل پخش یافت نشد!");
						}
					}
					else
					{
						ToastUtils.showToast(activity,
								"خطا2: اطلاعات ویدئوی درخواستی خالی است!");
					}

					// Stats failures are ignored so they cannot affect playback that has already
					// started.
					try
					{
						AppUtils.sendStat(
								AppConstants.EventCategory.VOD,
								AppConstants.EventAction.VOD_PLAY_SOURCE,
								movie.title,
								1000.0F,
								AppContext.getClient());
						AppUtils.logEvent(activity,
								"ANDROID_STATS", "VOD_PLAY",
								movie.title);
					}
					catch (Exception e)
					{
					}
				}
			}
		});

		// Unlike the FAB, the content request here is sent last. The early returns for a missing
		// stream or missing login skip it.
		playVideoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Clears any spinner left over from an earlier favorite request before acting.
				progressView.setVisibility(View.GONE);

				if (movie == null)
				{
					ToastUtils.showToast(activity,
							"خطا: اطلاعات فیلم خالی است!");
				}
				else
				{
					VideoSourceInfo source = movie.sourceInfo;
					if (source == null)
					{
						ToastUtils.showToast(activity,
								"خطا: اطلاعات فیلم خالی است!");
					}
					else
					{
						ArrayList<ShareInfo2> sources = source.streams;

						Bundle data = new Bundle();
						if (sources != null && sources.size() > 0)
						{
							ChannelLink ch = AppUtils.getFirstVodStream(sources);
							if (ch == null)
							{
								return;
							}
							// non-public streams require a logged-in user
							if (!ch.publicFlag && !AppUtils.isLoggedIn())
							{
								AuthDialogHelper.showAuthErrorDialog(activity);
								return;
							}
							String streamUrl = ch.url;
							if (streamUrl.equals(""))
							{
								ToastUtils.showToast(activity, getString(R.string.no_vod_hls));
							}
							else
							{
								streamUrl = AppUtils.applyBaseRules(AppConstants.urlRules, streamUrl);
								PrefsUtils.putString("KEY_IS_FIRST_MOVIE_VIEWED", "KEY_IS_FIRST_MOVIE_VIEWED_YES");
								Intent intent =
										ActivityExoPlayerFullScreen.createIntent(
												activity, streamUrl, data);

								activity.startActivity(intent);
							}
						}
						else
						{
							ToastUtils.showToast(activity,
									"خطا: محتوای قابل پخش یافت نشد!");
						}
					}
				}

				// Reached after a toast or a player launch, but not after an early return above.
				if (movie != null && movie.id != null)
				{
					ContentRequests.sendRequest(activity, movie.id);
				}
			}
		});

		// The promo uses drm.sources, not source.sources. A null list and an empty list both show
		// the same "no promo" toast.
		playVideoPromoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (movie != null && movie.id != null)
				{
					VideoSourceInfo source = movie.sourceInfo;
					if (source == null)
					{
						ToastUtils.showToast(activity, "خطا: محتوای قابل پخش یافت نشد!");
					}
					else
					{
						VideoDrmInfo drm = source.drmInfo;
						if (drm == null)
						{
							ToastUtils.showToast(activity, "خطا: اطلاعات تیزر فیلم خالی است!");
						}
						else
						{
							Bundle data = new Bundle();

							ArrayList<ShareInfo2> sources = drm.sources;
							if (sources == null)
							{
								ToastUtils.showToast(activity, "خطا: تیزری برای این محتوا موجود نیست!");
							}
							else if (sources.size() > 0)
							{
								ChannelLink ch = AppUtils.getFirstVodStream(sources);
								if (ch == null)
								{
									return;
								}
								// non-public streams require a logged-in user
								if (!ch.publicFlag && !AppUtils.isLoggedIn())
								{
									AuthDialogHelper.showAuthErrorDialog(activity);
									return;
								}
								String streamUrl = ch.url;
								if (!streamUrl.equals(""))
								{
									streamUrl = AppUtils.applyBaseRules(AppConstants.urlRules, streamUrl);
									PrefsUtils.putString("KEY_IS_FIRST_MOVIE_VIEWED", "KEY_IS_FIRST_MOVIE_VIEWED_YES");
									Intent intent =
											ActivityExoPlayerFullScreen.createIntent(
													activity, streamUrl, data);

									activity.startActivity(intent);
								}
								else
								{
									ToastUtils.showToast(activity, getString(R.string.no_vod_hls));
								}
							}
							else
							{
								ToastUtils.showToast(activity, "خطا: تیزری برای این محتوا موجود نیست!");
							}
						}
					}
				}
			}
		});

		shareIcon.setVisibility(View.GONE);
		shareIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
			}
		});

		// A click listener makes the root clickable, so taps on empty space are consumed here
		// instead of reaching views underneath.
		rootFlingView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});

		setFavoriteClickListener();
	}

	// APIs =====================================================================================================
	public void addFavorite(String id)
	{
		// Redraws from isFavorite as it stands. This method does not flip the flag itself.
		updateFavoriteIcon();
		ContentRequests.addVodFavorite(activity, id, progressView);
	}

	public void removeFavorite(String id)
	{
		updateFavoriteIcon();
		ContentRequests.removeVodFavorite(activity, id, progressView);
	}

	/**
	 * Rebuilds detailItems from scratch. Null or whitespace-only values are skipped. Title, year
	 * and duration go to their own text views, not the list.
	 */
	public void showMovieDetails(ShareInfo info)
	{
		detailItems.clear();

		String text = null;

		text = movie.title;
		if (text != null)
		{
			titleView.setText(text);
		}

		text = movie.detail.rating;
		// Each string field is shown only if it is non-blank. For example, "  " is skipped and
		// "8.1" is added as-is.
		if (text != null && !text.trim().equals(""))
		{
			detailItems.add(new DetailItem("نمره از 10 :", text));
		}

		text = movie.detail.year;
		if (text != null && !text.trim().equals(""))
		{
			yearView.setText("سال " + text);
		}

		ArrayList<String> genres = movie.detail.genres;
		if (genres != null && genres.size() > 0)
		{
			// ArrayList.toString gives the bracketed form, so ["Drama", "War"] shows as "[Drama,
			// War]". The same applies to languages below.
			detailItems.add(new DetailItem("ژانر :", genres.toString()));
		}

		text = movie.detail.publishTime;
		if (text != null && !text.trim().equals(""))
		{
			detailItems.add(new DetailItem("زمان انتشار :", text));
		}

		text = movie.detail.duration;
		if (text != null && !text.trim().equals(""))
		{
			// For example, a duration of "95" shows as "95" followed by the minutes label.
			durationView.setText(text + " دقیقه");
		}

		text = movie.ageRating;
		if (text != null && !text.trim().equals(""))
		{
			detailItems.add(new DetailItem("رده سنی :", text));
		}

		text = movie.detail.voteCount;
		if (text != null && !text.trim().equals(""))
		{
			detailItems.add(new DetailItem("تعداد رای :", text));
		}

		text = movie.detail.criticScore;
		if (text != null && !text.trim().equals(""))
		{
			detailItems.add(new DetailItem("امتیاز منتقدان :", text));
		}

		text = movie.detail.director;
		if (text != null && !text.trim().equals(""))
		{
			detailItems.add(new DetailItem("کارگردان :", text));
			// The director is the one field shown both in the list and in its own text view.
			directorView.setText("کارگردان: " + text);
		}

		text = movie.detail.writer;
		if (text != null && !text.trim().equals(""))
		{
			detailItems.add(new DetailItem("نویسنده :", text));
		}

		text = movie.detail.producer;
		if (text != null && !text.trim().equals(""))
		{
			detailItems.add(new DetailItem("تهیه کننده :", text));
		}

		text = movie.detail.actors;
		if (text != null && !text.trim().equals(""))
		{
			detailItems.add(new DetailItem("بازیگران :", text));
		}

		text = movie.detail.awards;
		if (text != null && !text.trim().equals(""))
		{
			detailItems.add(new DetailItem("جوایز دریافتی :", text));
		}

		ArrayList<String> languages = movie.detail.languages;
		if (languages != null && languages.size() > 0)
		{
			detailItems.add(new DetailItem("زبان :", languages.toString()));
		}

		text = movie.detail.country;
		if (text != null && !text.trim().equals(""))
		{
			detailItems.add(new DetailItem("کشور سازنده :", text));
		}

		text = movie.detail.distributor;
		if (text != null && !text.trim().equals(""))
		{
			detailItems.add(new DetailItem("عنوان روتن تومیتوز :", text));
		}

		text = movie.detail.description;
		if (text != null && !text.trim().equals(""))
		{
			detailItems.add(new DetailItem("توضیحات :", text));
		}

		detailAdapter.notifyDataSetChanged();
	}

	/**
	 * Only the text of each review is copied into a fresh ReviewItem. The header stays hidden
	 * unless there is at least one review.
	 */
	public void showReviews(ShareInfo info)
	{
		reviewItems.clear();

		ArrayList<ReviewItem> reviews = movie.detail.reviews;

		inMediasView.setVisibility(View.GONE);

		if (reviews != null && reviews.size() > 0)
		{
			inMediasView.setVisibility(View.VISIBLE);

			for (ReviewItem reviewItem : reviews)
			{
				reviewItems.add(new ReviewItem(reviewItem.text));
			}
		}

		reviewAdapter.notifyDataSetChanged();
	}

	/**
	 * Logged in: the icon is hidden while the favorites list is fetched, then shown again on
	 * success or failure. Logged out: the flag is reset and the icon stays as drawn.
	 */
	public void loadFavoriteStatus()
	{
		if (AppUtils.isLoggedIn())
		{
			favoriteIcon.setVisibility(View.GONE);

			final Call<NewsListResponse> call =
					AppContext.getApiService(true).getFavoriteVods(0, 9998, "true");

			call.enqueue(new ApiCallback<NewsListResponse>(getBaseContext(), call)
			{
				@Override
				public void onResponse(Call<NewsListResponse> call, Response<NewsListResponse> response)
				{
					detailResponse = response.body();
					if (detailResponse != null)
					{
						if (detailResponse.items != null)
						{
							// List.contains compares with VideoNewsItem.equals, so a match depends
							// on how that class defines equality. A null body or null items leaves
							// the previous value.
							isFavorite = detailResponse.items.contains(movie);
						}
					}

					updateFavoriteIcon();
					favoriteIcon.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailure(Call<NewsListResponse> call, Throwable t)
				{
					favoriteIcon.setVisibility(View.VISIBLE);
				}
			});
		}
		else
		{
			// No request is made here, so the icon keeps whatever updateFavoriteIcon drew in
			// setupData just after this call.
			isFavorite = false;
		}
	}

	public void setFavoriteClickListener()
	{
		favoriteIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (movie != null)
				{
					if (isFavorite)
					{
						removeFavorite(movie.id);
					}
					else
					{
						addFavorite(movie.id);
					}
				}
			}
		});
	}

	public void updateFavoriteIcon()
	{
		favoriteIcon.setImageResource(
				isFavorite ? R.mipmap.ic_favorite_full : R.mipmap.ic_favorite_empty);
	}

	/**
	 * Catches every exception, so a null movie or title or an analytics error never reaches the
	 * caller.
	 */
	public final void sendViewAnalytics()
	{
		try
		{
			String className = getClass().getCanonicalName();
			AppUtils.sendTimedEvent(className, movie.title, AppContext.getClient());
			AppUtils.sendStat(
					AppConstants.EventCategory.VOD,
					AppConstants.EventAction.VOD_VIEW_DETAIL,
					movie.title,
					1000.0F,
					AppContext.getClient());
		}
		catch (Exception e)
		{
		}
	}
}
