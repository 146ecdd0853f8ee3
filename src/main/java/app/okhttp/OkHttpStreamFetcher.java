/*
 * Loads the bytes behind a GlideUrl over HTTP and hands them to Glide as an InputStream. loadData
 * copies the URL and its headers into a request, makes a call from the factory and enqueues it
 * with this object as OkHttp's callback. The result comes back later on onResponse or onFailure,
 * which pass it to the Glide callback stored by loadData. cancel can stop the call in flight, and
 * cleanup closes whatever body and stream the response left open and clears the callback.
 */
package app.okhttp;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import app.collections.constants.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Acting as both Glide's fetcher and OkHttp's Callback lets one instance start the call and
 * receive its outcome.
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {
   private final Call.Factory callFactory;
   private final GlideUrl glideUrl;
   private InputStream stream;
   private ResponseBody responseBody;
   /**
    * The field is volatile because cancel may run on another thread than the one that assigns it
    * in loadData.
    */
   private volatile Call call;
   /**
    * Set by loadData, read by both result methods, and set to null by cleanup.
    */
   private DataFetcher.DataCallback<? super InputStream> callback;

   public OkHttpStreamFetcher(Call.Factory callFactory, GlideUrl glideUrl) {
      this.callFactory = callFactory;
      this.glideUrl = glideUrl;
   }

   @Override
   public Class<InputStream> getDataClass() {
      return InputStream.class;
   }

   @Override
   public void cleanup() {
      try {
         if (this.stream != null) {
            this.stream.close();
         }
      } catch (IOException ignored) {
         // Closing failures are ignored.
      }

      // After an unsuccessful response no stream exists, so this close is what releases the body.
      if (this.responseBody != null) {
         this.responseBody.close();
      }

      this.callback = null;
   }

   @Override
   public void cancel() {
      // The volatile field is read once so the null check and cancel use the same Call; before
      // loadData runs it is null and cancel does nothing.
      Call currentCall = this.call;
      if (currentCall != null) {
         currentCall.cancel();
      }

   }

   @Override
   public void onFailure(Call failedCall, IOException exception) {
      if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
         Log.d("OkHttpFetcher", Constants.okHttpResultError, exception);
      }

      this.callback.onLoadFailed(exception);
   }

   @Override
   public void onResponse(Call completedCall, Response response) {
      // The response body is stored before the success check so that cleanup closes it on the error path too.
      this.responseBody = response.body();
      if (response.isSuccessful()) {
         long contentLength = Preconditions.checkNotNull(this.responseBody).contentLength();
         InputStream contentStream = ContentLengthInputStream.obtain(this.responseBody.byteStream(), contentLength);
         this.stream = contentStream;
         this.callback.onDataReady(contentStream);
      } else {
         // Any status outside 200 to 299, such as 404, fails the load with an HttpException
         // holding the status message and that code.
         this.callback.onLoadFailed(new HttpException(response.message(), response.code()));
      }

   }

   @Override
   public DataSource getDataSource() {
      return DataSource.REMOTE;
   }

   @Override
   public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
      Request.Builder requestBuilder = (new Request.Builder()).url(this.glideUrl.toStringUrl());
      Iterator<Map.Entry<String, String>> headers = this.glideUrl.getHeaders().entrySet().iterator();

      while(headers.hasNext()) {
         Map.Entry<String, String> header = headers.next();
         requestBuilder.addHeader(header.getKey(), header.getValue());
      }

      Request request = requestBuilder.build();
      // The callback must be assigned before enqueue(this), because onFailure or onResponse read it
      // when the call finishes.
      this.callback = callback;
      this.call = this.callFactory.newCall(request);
      // enqueue returns at once and the request runs on OkHttp's dispatcher threads, so loadData
      // finishes before any result arrives.
      this.call.enqueue(this);
   }
}
