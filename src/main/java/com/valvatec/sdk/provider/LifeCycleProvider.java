/*
 * Registers an application lifecycle listener at process startup, using a ContentProvider only as
 * a startup hook rather than a data source. The platform calls attachInfo, which checks the
 * declared authority before delegating to super, and super in turn calls onCreate, which hands the
 * Application to LifeCycleManager. Every data method is a stub that returns null or 0.
 */
package com.valvatec.sdk.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valvatec.sdk.lifecycle.LifeCycleManager;

public class LifeCycleProvider extends ContentProvider {
  @Override
  public boolean onCreate() {
    // Either null check skips registration silently, and startup still continues.
    if (getContext() != null) {
      Context appContext = getContext().getApplicationContext();
      if (appContext != null) {
        // The cast assumes the application context is an Application instance.
        LifeCycleManager.getInstance().initApplicationLifeCycleListener((Application) appContext);
      }
    }
    // True is returned even when registration was skipped.
    return true;
  }

  @Override
  public void attachInfo(Context context, ProviderInfo info) {
    if (info == null) {
      throw new NullPointerException("LifeCycleInitProvider ProviderInfo cannot be null.");
    }
    // An authority equal to this exact class-name string is rejected before the provider is
    // attached.
    if ("com.valvatec.sdk.provider.LifeCycleProvider".equals(info.authority)) {
      throw new IllegalStateException(
          "Incorrect provider authority in manifest. Most likely due to a "
              + "missing applicationId variable in application's build.gradle.");
    }

    // Only reached after both checks pass, so onCreate never runs for a rejected provider.
    super.attachInfo(context, info);
  }

  @Nullable
  @Override
  public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
      @Nullable String[] selectionArgs, @Nullable String sortOrder) {
    return null;
  }

  @Nullable
  @Override
  public String getType(@NonNull Uri uri) {
    return null;
  }

  @Nullable
  @Override
  public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
    return null;
  }

  @Override
  public int delete(@NonNull Uri uri, @Nullable String selection,
      @Nullable String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
      @Nullable String[] selectionArgs) {
    return 0;
  }
}
