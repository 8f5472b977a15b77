/*
 * Exchanges subscription data with a JSON command bridge. Each helper builds a request object,
 * sends it under an op name through sendCommand and reads fields from the reply. sendCommand logs
 * any Exception or LinkageError and returns null, so a null reply means no answer. fetchDueItems
 * also records per-item hours in the shared dueHours map, and toJson gives the item layout used by
 * every request that carries items.
 */
package unnamed;

import android.content.Context;

import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SubscriptionApi {

   /**
    * Maps item id to the hours value from the latest sub:due reply. Entries are added or
    * overwritten here, never removed, and ConcurrentHashMap allows writes from several threads.
    */
   public static final ConcurrentHashMap dueHours = new ConcurrentHashMap();

   public static JSONObject sendCommand(Context context, String op, JSONObject request) {
      try {
         return VeliusCoreBridge.callJson(context, op, request);
      } catch (Exception e) {
         Logger2.log("Правила подписок (" + op + "): " + e.getMessage());
      } catch (LinkageError e) {
         Logger2.log("Правила подписок (" + op + "): " + e.getMessage());
      }
      return (JSONObject) null;
   }

   public static final List fetchDueItems(Context context, List list, int general) {
      try {
         // An empty list skips the bridge call and returns DefaultAccountList.EMPTY, and so does a
         // null reply.
         if (!list.isEmpty()) {
            JSONObject request = new JSONObject();
            JSONArray items = new JSONArray();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
               Object item = iterator.next();
               items.put(toJson((SubscriptionItem) item));
            }
            request.put("items", items).put("general", general);
            JSONObject response = sendCommand(context, "sub:due", request);
            if (response != null) {
               JSONObject hours = response.optJSONObject("hours");
               if (hours != null) {
                  Iterator keys = hours.keys();
                  Iterator it = keys;
                  while (it.hasNext()) {
                     String id = (String) it.next();
                     // optInt reads a missing or non-numeric value as 0.
                     int hoursValue = hours.optInt(id);
                     dueHours.put(id, hoursValue);
                  }
               }

               // Due ids are copied in reply order; a missing due array gives an empty list.
               JSONArray jSONArray = response.optJSONArray("due");
               java.util.ArrayList destination = new java.util.ArrayList();
               if (jSONArray != null) {
                  int j = jSONArray.length();
                  for (int k = 0; k < j; k++) {
                     destination.add(jSONArray.optString(k));
                  }
               }

               return destination;
            }
         }
         return DefaultAccountList.EMPTY;
      } catch (Throwable undeclared) {
         // Any throwable, including the checked JSONException from put, is rethrown unchanged.
         throw sneakyThrow(undeclared);
      }
   }

   public static JSONObject toJson(SubscriptionItem item) throws JSONException {
      // In org.json a put with a null value leaves the key out, so null item fields are absent
      // from the object.
      JSONObject json = new JSONObject().put("id", item.id).put("name", item.name).put("url", item.url).put("enabled", item.enabled).put("lastRefreshAt", item.lastRefreshAt).put("meta", item.meta);
      return json;
   }

   public static JSONObject fetchMeta(Context context, String url, JSONObject headers, String output, int flags) throws JSONException {
      // Bits 4 and 8 of flags select the defaults for headers and output.
      headers = (flags & 4) != 0 ? (JSONObject) null : headers;
      output = (flags & 8) != 0 ? (String) null : output;
      // E.g. flags 12 (4|8) drops both the given headers and output so neither key is sent, while
      // flags 0 sends each one that is non-null.
      JSONObject request = new JSONObject().put("url", url);
      if (headers != null) {
         request.put("headers", headers);
      }

      if (output != null) {
         request.put("output", output);
      }

      JSONObject response = sendCommand(context, "sub:meta", request);
      if (response != null) {
         JSONObject meta = response.optJSONObject("meta");
         if (meta != null) {
            return meta;
         }
      }
      // A null reply or missing meta gives a new empty object, never null.
      return new JSONObject();
   }

   public static final RefreshCommand refreshCommand(Context context, String responseText, long doneAt, java.util.ArrayList items) {
      try {
         JSONObject request = new JSONObject().put("response", responseText).put("doneAt", doneAt);
         JSONArray itemArray = new JSONArray();
         Iterator iterator = items.iterator();
         while (iterator.hasNext()) {
            Object item = iterator.next();
            itemArray.put(toJson((SubscriptionItem) item));
         }
         request.put("items", itemArray);
         JSONObject response = sendCommand(context, "sub:refresh-command", request);
         // Only a reply with act true yields a command; a null reply or act false or missing
         // returns null.
         if (response != null && response.optBoolean("act")) {
            long stamp = response.optLong("stamp");
            JSONArray due = response.optJSONArray("due");
            java.util.ArrayList destination = new java.util.ArrayList();
            if (due != null) {
               int j = due.length();
               for (int k = 0; k < j; k++) {
                  destination.add(due.optString(k));
               }
            }

            // optLong reads a missing stamp or delayMs as 0.
            long delayMs = response.optLong("delayMs");
            return new RefreshCommand(stamp, destination, delayMs);
         }
         return (RefreshCommand) null;
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public static JSONArray itemsToJson(java.util.ArrayList items, Callback shouldExport) throws JSONException {
      JSONArray itemArray = new JSONArray();

      Iterator iterator = items.iterator();
      while (iterator.hasNext()) {
         SubscriptionItem item = (SubscriptionItem) iterator.next();
         JSONArray profileArray = new JSONArray();
         for (Profile profile : item.profiles) {
            // shouldExport decides per profile, and its result is unboxed, so it must return a
            // non-null Boolean.
            if ((Boolean) shouldExport.invoke(profile)) {
               JSONObject profileJson = new JSONObject().put("id", profile.id)
                     .put("subscriptionId", profile.subscriptionId).put("protocol", profile.protocol)
                     .put("address", profile.address).put("port", profile.port).put("remark", profile.remark);
               profileArray.put(profileJson);
            }
         }
         // Every item gets a profiles array, which is empty when no profile passes the filter.
         itemArray.put(toJson(item).put("profiles", profileArray));
      }

      return itemArray;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked under erasure, so the throwable leaves as it is; the
      // RuntimeException return type only lets callers write throw.
      throw (T) thrown;
   }
}
