/*
 * Keeps an ordered list of entries, each pairing a model class and a data class with a factory,
 * and builds model loaders from the entries that match a request. Lookups are synchronized on the
 * registry and walk the entries in list order. A factory may call back into the registry while it
 * builds, and the in-use set keeps an entry from being built inside its own build. Two or more
 * matches are combined into one loader by the builder. If a build throws, the whole in-use set is
 * cleared before the exception is rethrown.
 */
package com;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ModelLoaderRegistry
{
  /**
   * Shared builder used when no builder is passed in.
   */
  public static final MultiFactory DEFAULT_BUILDER = new MultiFactory();
  /**
   * One shared loader that handles no model and returns no load data. It is returned when every
   * match was skipped because it was already being built.
   */
  public static final ModelLoader<Object, Object> EMPTY_LOADER = new EmptyModelLoader();
  public final MultiFactory builder;
  public final List<Entry<?, ?>> entries = new ArrayList<>();
  // Entries whose loaders are being built right now; guards against recursion
  public final Set<Entry<?, ?>> entriesInUse = new HashSet<>();
  /**
   * Pool handed to each combined loader that the builder creates.
   */
  public final ObjectPool<List<Throwable>> throwablePool;
  
  public ModelLoaderRegistry(ObjectPool<List<Throwable>> paramPool)
  {
    this(paramPool, DEFAULT_BUILDER);
  }
  
  public ModelLoaderRegistry(ObjectPool<List<Throwable>> paramPool, MultiFactory paramMultiFactory)
  {
    throwablePool = paramPool;
    builder = paramMultiFactory;
  }
  
  public final <Model, Data> void addEntry(Class<Model> paramClass, Class<Data> paramClass1, ModelLoaderFactory<? extends Model, ? extends Data> paramFactory, boolean paramBoolean)
  {
    Entry<Model, Data> localEntry = new Entry<>(paramClass, paramClass1, paramFactory);
    List<Entry<?, ?>> localList = entries;
    // Appending puts the entry last. Otherwise the entry goes first and is matched before every
    // earlier entry.
    localList.add(paramBoolean ? localList.size() : 0, localEntry);
  }
  
  public final <Model, Data> ModelLoader<Model, Data> buildModelLoader(Entry<?, ?> paramEntry)
  {
    // The factory receives this registry so it can request loaders for other types. A null result
    // fails the not-null check.
    ModelLoader localModelLoader = paramEntry.factory.build(this);
    Preconditions.checkNotNull(localModelLoader);
    return (ModelLoader<Model, Data>)localModelLoader;
  }
  
  public static <Model, Data> ModelLoader<Model, Data> emptyLoader()
  {
    // The one shared instance is returned for every type pair.
    return (ModelLoader<Model, Data>)EMPTY_LOADER;
  }
  
  public synchronized <Model, Data> void append(Class<Model> paramClass, Class<Data> paramClass1, ModelLoaderFactory<? extends Model, ? extends Data> paramFactory)
  {
    addEntry(paramClass, paramClass1, paramFactory, true);
  }
  
  /**
   * Builds one loader for a model class and data class, combining all entries that match.
   */
  public synchronized <Model, Data> ModelLoader<Model, Data> buildLoader(Class<Model> paramClass, Class<Data> paramClass1)
  {
    try
    {
      List<ModelLoader<Model, Data>> localArrayList = new ArrayList<>();
      Iterator<Entry<?, ?>> localIterator = entries.iterator();
      boolean bool = false;
      while (localIterator.hasNext())
      {
        Entry<?, ?> localEntry = localIterator.next();
        // An entry that is already being built is skipped but recorded, so a recursive request
        // ends in the empty loader instead of looping.
        if (entriesInUse.contains(localEntry))
        {
          bool = true;
        }
        else if (localEntry.handles(paramClass, paramClass1))
        {
          // The mark lasts only while this entry builds, so a nested request that reaches it skips
          // it.
          entriesInUse.add(localEntry);
          localArrayList.add(this.<Model, Data>buildModelLoader(localEntry));
          entriesInUse.remove(localEntry);
        }
      }
      // Two or more matches become one combined loader in list order. A single match is returned
      // as it is.
      if (localArrayList.size() > 1) {
        return builder.build(localArrayList, throwablePool);
      }
      if (localArrayList.size() == 1) {
        return localArrayList.get(0);
      }
      // An entry was skipped because it is already being built
      if (bool) {
        return emptyLoader();
      }
      // Nothing matched and nothing was skipped, so no loader exists for this pair.
      throw new Registry.NoModelLoaderException(paramClass, paramClass1);
    }
    catch (Throwable localThrowable)
    {
      // Every mark is cleared, because the exception skipped the remove calls of this build and of
      // any outer builds.
      entriesInUse.clear();
      throw localThrowable;
    }
  }
  
  /**
   * Builds one loader for each entry whose model class accepts the class, whatever its data class.
   * Entries already being built are skipped silently, so the list may be empty.
   */
  public synchronized <A> List<ModelLoader<A, ?>> getLoaders(Class<A> paramClass)
  {
    try
    {
      List<ModelLoader<A, ?>> localArrayList = new ArrayList<>();
      Iterator<Entry<?, ?>> localIterator = entries.iterator();
      while (localIterator.hasNext())
      {
        Entry<?, ?> localEntry = localIterator.next();
        if ((!entriesInUse.contains(localEntry)) && (localEntry.handles(paramClass)))
        {
          entriesInUse.add(localEntry);
          localArrayList.add(this.<A, Object>buildModelLoader(localEntry));
          entriesInUse.remove(localEntry);
        }
      }
      return localArrayList;
    }
    catch (Throwable localThrowable)
    {
      entriesInUse.clear();
      throw localThrowable;
    }
  }
  
  public synchronized List<Class<?>> getDataClasses(Class<?> paramClass)
  {
    List<Class<?>> localArrayList = new ArrayList<>();
    Iterator<Entry<?, ?>> localIterator = entries.iterator();
    while (localIterator.hasNext())
    {
      Entry<?, ?> localEntry = localIterator.next();
      // Collects distinct data classes in entry order without building any loader or touching the
      // in-use set.
      if ((!localArrayList.contains(localEntry.dataClass)) && (localEntry.handles(paramClass))) {
        localArrayList.add(localEntry.dataClass);
      }
    }
    return localArrayList;
  }
  
  public static class EmptyModelLoader
    implements ModelLoader<Object, Object>
  {
    @Override
    public ModelLoader.LoadData<Object> buildLoadData(Object paramObject, int paramInt1, int paramInt2, Options paramOptions)
    {
      return null;
    }
    
    @Override
    public boolean handles(Object paramObject)
    {
      return false;
    }
  }
  
  public static class MultiFactory
  {
    public <Model, Data> MultiModelLoader<Model, Data> build(List<ModelLoader<Model, Data>> paramList, ObjectPool<List<Throwable>> paramPool)
    {
      return new MultiModelLoader<>(paramList, paramPool);
    }
  }
  
  public static class Entry<Model, Data>
  {
    public final Class<Model> modelClass;
    public final Class<Data> dataClass;
    public final ModelLoaderFactory<? extends Model, ? extends Data> factory;
    
    public Entry(Class<Model> paramClass, Class<Data> paramClass1, ModelLoaderFactory<? extends Model, ? extends Data> paramFactory)
    {
      modelClass = paramClass;
      dataClass = paramClass1;
      factory = paramFactory;
    }
    
    public boolean handles(Class<?> paramClass)
    {
      // True when the requested class is the model class or a subclass of it; an entry for Object
      // handles every class.
      return modelClass.isAssignableFrom(paramClass);
    }
    
    public boolean handles(Class<?> paramClass1, Class<?> paramClass2)
    {
      // The data check runs in the same direction, so an entry whose data class is Object matches
      // a request for any data class.
      return (handles(paramClass1)) && (dataClass.isAssignableFrom(paramClass2));
    }
  }
}
