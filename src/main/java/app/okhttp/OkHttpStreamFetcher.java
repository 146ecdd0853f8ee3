package app.okhttp;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;

import g3.c_2;
import g3.j_2;

import app.collections.constants.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import n2.d_2;

import okhttp3.a0_2;
import okhttp3.b0_2;
import okhttp3.e_2;
import okhttp3.f_2;
import okhttp3.y_2;

import s2.g_2;

public class OkHttpStreamFetcher implements d_2<InputStream>, f_2 {
   private final e_2.a_2 callFactory;
   private final g_2 glideUrl;
   private InputStream stream;
   private b0_2 response;
   /**
    * The field is volatile because cancel may run on another thread than the one that assigns it
    * in e.
    */
   private volatile e_2 call;
   private d_2.a_2<? super InputStream> callback;

   public OkHttpStreamFetcher(e_2.a_2 callFactory, g_2 glideUrl) {
      this.callFactory = callFactory;
      this.glideUrl = glideUrl;
   }

   @Override
   public Class<InputStream> a() {
      return InputStream.class;
   }

   @Override
   public void b() {
      try {
         // The stream is closed before the response. An IOException is swallowed so the response
         // is still closed afterwards.
         if (this.stream != null) {
            this.stream.close();
         }
      } catch (IOException ignored) {
         // Closing failures are ignored.
      }

      if (this.response != null) {
         this.response.close();
      }

      this.callback = null;
   }

   @Override
   public void cancel() {
      // The field is read once into a local, so the null check and the cancel act on the same
      // reference.
      e_2 currentCall = this.call;
      if (currentCall != null) {
         currentCall.cancel();
      }

   }

   @Override
   public void d(e_2 failedCall, IOException exception) {
      if (Log.isLoggable("OkHttpFetcher", 3)) {
         Log.d("OkHttpFetcher", Constants.okHttpResultError, exception);
      }

      this.callback.c(exception);
   }

   @Override
   public void c(e_2 completedCall, a0_2 result) {
      // The response is stored before the success check so that b closes it on the error path too.
      this.response = result.b();
      if (result.W()) {
         long contentLength = j_2.d(this.response).e();
         InputStream contentStream = c_2.c(this.response.b(), contentLength);
         this.stream = contentStream;
         this.callback.d(contentStream);
      } else {
         this.callback.c(new HttpException(result.M(), result.h()));
      }

   }

   @Override
   public DataSource f() {
      return DataSource.REMOTE;
   }

   @Override
   public void e(Priority priority, d_2.a_2<? super InputStream> callback) {
      y_2.a_2 requestBuilder = (new y_2.a_2()).h(this.glideUrl.h());
      Iterator<Map.Entry<String, String>> headers = this.glideUrl.e().entrySet().iterator();

      while(headers.hasNext()) {
         Map.Entry<String, String> header = headers.next();
         requestBuilder.a(header.getKey(), header.getValue());
      }

      y_2 request = requestBuilder.b();
      // The callback must be assigned before G(this) enqueues the call, because d or c read it
      // when the call finishes.
      this.callback = callback;
      this.call = this.callFactory.a(request);
      this.call.G(this);
   }
}
