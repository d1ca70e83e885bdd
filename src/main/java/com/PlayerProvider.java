/*
 * Creates on demand and keeps the download stack: a database provider, a download directory, a
 * cache inside it, a download manager with its tracker, and the source factories that read through
 * the cache. These live in static fields, so every instance shares whatever was built first, while
 * each instance keeps its own context. getDownloadTracker calls initDownloadManager, which
 * migrates older action files into the download index before the manager is built.
 */
package com;

import android.content.Context;

import ir.selratia.live.application.AppContext;

import java.io.File;
import java.io.IOException;

public class PlayerProvider
{
  public static DatabaseProvider databaseProvider;
  public static DownloadCache downloadCache;
  public static File downloadDirectory;
  public static DownloadManager downloadManager;
  public static DownloadTracker downloadTracker;
  public static String userAgent;
  public Context context;
  
  public PlayerProvider(AppContext paramAppContext)
  {
    context = paramAppContext;
    // Each new instance overwrites the shared user agent used by every HTTP factory built later.
    userAgent = Assertions2.getUserAgent(paramAppContext, "SampleMobileExoPlayer / com.example.media 3.8.VN.1.1400.12.21");
  }
  
  public final DatabaseProvider getDatabaseProvider()
  {
    if (databaseProvider == null) {
      databaseProvider = new DatabaseProviderImpl(context);
    }
    return databaseProvider;
  }
  
  public final File getDownloadDirectory()
  {
    if (downloadDirectory == null)
    {
      // Prefers the app's external files directory and falls back to internal files when that
      // returns null. The result is kept for later calls.
      downloadDirectory = context.getExternalFilesDir(null);
      if (downloadDirectory == null) {
        downloadDirectory = context.getFilesDir();
      }
    }
    return downloadDirectory;
  }
  
  public final synchronized void initDownloadManager()
  {
    if (downloadManager == null)
    {
      DownloadIndex localDownloadIndex = new DownloadIndex(getDatabaseProvider());
      // Plain actions are migrated before tracked ones, into the same index.
      loadActionFile("actions", localDownloadIndex, false);
      loadActionFile("tracked_actions", localDownloadIndex, true);
      DownloaderHelper localDownloaderHelper = new DownloaderHelper(getDownloadCache(), buildHttpDataSourceFactory());
      downloadManager = new DownloadManager(context, localDownloadIndex, new DownloaderFactory(localDownloaderHelper));
      downloadTracker = new DownloadTracker(context, buildDataSourceFactory(), downloadManager);
    }
  }
  
  public final void loadActionFile(String paramString, DownloadIndex paramDownloadIndex, boolean paramBoolean)
  {
    try
    {
      // An IOException during migration is swallowed, so setup goes on without that file.
      ActionFileUtil.migrate(new File(getDownloadDirectory(), paramString), null, paramDownloadIndex, true, paramBoolean);
    }
    catch (IOException localIOException) {}
  }
  
  public ChunkSource.Factory buildDataSourceFactory()
  {
    // Wraps the HTTP-backed default source together with the shared download cache.
    return buildMediaSourceFactory(new DefaultSourceFactory(context, buildHttpDataSourceFactory()), getDownloadCache());
  }
  
  public HttpSource.Factory buildHttpDataSourceFactory()
  {
    return new DefaultHttpSourceFactory(userAgent, null, 8000, 8000, true);
  }
  
  public CacheSourceFactory buildMediaSourceFactory(ChunkSource.Factory paramFactory, DownloadCache paramDownloadCache)
  {
    return new CacheSourceFactory(paramDownloadCache, paramFactory, new FileSourceFactory(), null, 2, null);
  }
  
  public RendererFactory buildTrackSelector(boolean paramBoolean)
  {
    int i;
    if (isDownloadsEnabled()) {
      // With downloads enabled the mode is 2 when the flag is set and 1 when it is not; disabled
      // gives 0. isDownloadsEnabled always returns true, so 0 is never chosen.
      i = paramBoolean ? 2 : 1;
    } else {
      i = 0;
    }
    DefaultRendererFactory localRendererFactory = new DefaultRendererFactory(context);
    localRendererFactory.setExtensionRendererMode(i);
    return localRendererFactory;
  }
  
  public boolean isDownloadsEnabled()
  {
    return true;
  }
  
  public DownloadTracker getDownloadTracker()
  {
    // Builds the manager and tracker on the first call, so the tracker returned is never left
    // unbuilt.
    initDownloadManager();
    return downloadTracker;
  }
  
  public synchronized DownloadCache getDownloadCache()
  {
    if (downloadCache == null)
    {
      // Cache files sit in a downloads subfolder of the download directory, with eviction handled
      // by the default evictor.
      File localFile = new File(getDownloadDirectory(), "downloads");
      downloadCache = new SimpleDownloadCache(localFile, new DefaultCacheEvictor(), getDatabaseProvider());
    }
    return downloadCache;
  }
}
