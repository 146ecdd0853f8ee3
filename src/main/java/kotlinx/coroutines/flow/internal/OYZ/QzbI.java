/*
 * Collects string constants as public static fields that other code reads directly by name, among
 * them message text, identifiers, an SQL statement and charset names. The fields are not final, so
 * an assignment anywhere changes the value that every later read sees. The class holds nothing
 * else besides its constructor.
 */
package kotlinx.coroutines.flow.internal.OYZ;

public class QzbI {
   public static String CVsFIbAwTgxLq = "$this$toMediaType";
   /**
    * Ends in a separator, ready for a value to be appended.
    */
   public static String CYEqIKqYv = "state: ";
   public static String FLXlwv = "This sequence can be consumed only once.";
   public static String IcmLDNUNarDeDGf = "zzg";
   public static String JDZFHhETrEkMj = "Lazy value not initialized yet.";
   /**
    * IF EXISTS lets this statement run on a database that lacks the table without raising an
    * error, so running it twice is harmless.
    */
   public static String LgVqQURNZBr = "DROP TABLE IF EXISTS `LogsREntity`";
   public static String MZsySqCOOYIfYO = "`)";
   public static String MbZKDJfIJBAQmGX = "measurement.upload.initial_upload_delay_time";
   public static String Mrjaj = "problem handler tried to resolve into non-subtype: ";
   public static String OLOXAwrcR = "title";
   /**
    * Same text as the margin prefix that trimMargin in l_2 falls back to when its mask bit 1 is
    * set.
    */
   public static String PphCB = "|";
   public static String QjdSPfaRIqv = "_loc_key";
   public static String QxG = "PROTOCOL_ERROR SETTINGS_MAX_FRAME_SIZE: ";
   public static String QxoSgtWWvrMScg = "Unwrapped property requires use of type information: cannot serialize without disabling `SerializationFeature.FAIL_ON_UNWRAPPED_TYPE_IDENTIFIERS`";
   public static String RGxXmXVglxrKI = "Cancelling running operation ";
   public static String SKA = "Incomplete document";
   public static String SniDNdQYdKv = "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
   public static String VOQVAnmqgsFx = "ACCESSIBILITY_CLICKABLE_SPAN_ID";
   public static String WCiZiKD = "";
   public static String XMHZVOdlqzlC = "offer_id";
   public static String XhusQRAAcWzCqVB = "path";
   public static String ZJBTKJNRaZKYM = "auto";
   public static String ZQbuVvNd = "Null frames";
   public static String ZoVKSAXtyqMt = "WorkerFactory";
   /**
    * On Linux, appending an open file descriptor's number to this prefix gives a path naming that
    * file.
    */
   public static String ZyniGlHyAs = "/proc/self/fd/";
   public static String aUUwsxaHLXQ = "TRENDING_COLLECIONS";
   public static String bLDm = " returned exception.";
   public static String bWQYFBZYPzfaGtN = " already added to this fragment.";
   public static String bcmBgRTnT = "Missing required properties:";
   public static String dusrGjcNHzYajS = "https://play.google.com/store/account/subscriptions";
   public static String fqX = "called getResId() on ";
   public static String ghVAwPFhZktj = "newChannel(context.assets.open(copyFromAssetPath))";
   /**
    * This and the next field are standard charset names that java.nio.charset.Charset.forName
    * accepts.
    */
   public static String ilh = "US-ASCII";
   public static String iogqRoXkHelc = "UTF-8";
   public static String jgKaLBBNrLBmXiJ = "entry";
   public static String kJUNhI = "Null userAgent";
   public static String kjVCNdq = "Request { what=";
   public static String mBJaBSvblo = "android.support.action.semanticAction";
   public static String mUblDYT = "MD2";
   public static String nhuKlpQZ = "stepsMode";
   public static String oNFodLNBXsYsGtL = "STRING";
   public static String pnvORgHGK = "__MACOSX";
   public static String qlMjzGpLoLxnvD = "Task exception on worker thread";
   public static String thEFIpexXyAeq = "SOURCE_DRAG_AND_DROP";
   public static String vKlquBhLC = "CAPTION_TO_TAG";
   public static String wXSWaCANSaCNphn = "nativePattern";
   public static String yHeiqIR = ", scaleY=";
   public static String yfFOZndThYKlCNM = "}";

   /**
    * Instances hold no state; every field is static.
    */
   public QzbI() {
   }
}
