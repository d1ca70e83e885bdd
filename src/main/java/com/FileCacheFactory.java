/*
 * Builds a file-backed DataCache, capped at maxSize, in a directory that is fetched on demand and
 * created if needed. create returns null when the provider gives no directory or the directory
 * cannot be made.
 */
package com;

import java.io.File;

public class FileCacheFactory
  implements DataCache.DataCacheFactory
{
  public final long maxSize;
  public final DirectoryProvider provider;
  
  public FileCacheFactory(DirectoryProvider paramDirectoryProvider, long paramLong)
  {
    maxSize = paramLong;
    provider = paramDirectoryProvider;
  }
  
  @Override
  public DataCache create()
  {
    // The provider is asked again on every create call, so the directory can differ between
    // caches.
    File localFile = provider.getDirectory();
    if (localFile == null) {
      return null;
    }
    if ((!localFile.isDirectory()) && (!localFile.mkdirs())) {
      return null;
    }
    return FileDataCache.open(localFile, maxSize);
  }
  
  public static abstract interface DirectoryProvider
  {
    public abstract File getDirectory();
  }
}
