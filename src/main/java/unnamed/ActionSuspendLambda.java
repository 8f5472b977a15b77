/*
 * Runs one of eight coroutine bodies, chosen by kind, inside a single suspend-lambda class. create
 * builds a fresh instance that carries the same captured values plus the coroutine argument.
 * invoke casts that argument, calls create and runs the new instance's invokeSuspend at once.
 * invokeSuspend does the work for the chosen kind. The captured values live in subject and target.
 * For kinds 0, 5 and 6 the argument given to create becomes subject, while the other kinds fix
 * both values at construction. Every body first rethrows a failure carried in result and then
 * returns a value directly, without suspending.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.ui.OnboardActivity;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.functions.Function0;

public final class ActionSuspendLambda extends SuspendLambdaBase implements BiFunctionBlock {
   /**
    * Selects the branch in create, invoke and invokeSuspend. Any value outside 0 to 6 takes the
    * default branch, which create rebuilds with kind 7.
    */
   public final int kind;
   public final Object target;
   /**
    * Not final because create fills it after construction for kinds 0, 5 and 6.
    */
   public Object subject;

   /**
    * Used by kinds that learn their second value only when started: subject stays null until
    * create sets it from the coroutine argument.
    */
   public ActionSuspendLambda(Object completer, Continuation continuation, int classCode) {
      super(continuation);
      this.kind = classCode;

      this.target = completer;
   }

   /**
    * Used by kinds that capture both values up front; create copies them unchanged into each new
    * instance.
    */
   public ActionSuspendLambda(Object subject, Object ctx, Continuation continuation, int classCode) {
      super(continuation);
      this.kind = classCode;
      this.subject = subject;

      this.target = ctx;
   }

   @Override
   public final Continuation create(Continuation continuation, Object action) {
      switch (kind) {
         case 0:
            {
               ActionSuspendLambda block = new ActionSuspendLambda((PathComponent) this.target, continuation, 0);
               block.subject = action;
               return block;
            }

         case 1:
            return new ActionSuspendLambda((Function0) this.subject, (OnboardActivity) this.target, continuation, 1);

         case 2:
            return new ActionSuspendLambda((OnboardActivity) this.subject, (String) this.target, continuation, 2);

         case 3:
            return new ActionSuspendLambda((VeliusVpnService) this.subject, (String[]) this.target, continuation, 3);

         case 4:
            return new ActionSuspendLambda((VeliusVpnService) this.subject, (String) this.target, continuation, 4);

         case 5:
            {
               ActionSuspendLambda controlObserver = new ActionSuspendLambda((Map) this.target, continuation, 5);
               controlObserver.subject = action;
               return controlObserver;
            }

         case 6:
            {
               ActionSuspendLambda lookup = new ActionSuspendLambda((String) this.target, continuation, 6);
               lookup.subject = action;
               return lookup;
            }

         default:
            return new ActionSuspendLambda((Cache) this.subject, (Context) this.target, continuation, 7);
      }
   }

   @Override
   public final Object invoke(Object p, Object frame) {
      kotlin.Unit unit = UnitValue.INSTANCE;
      // Kinds 0, 3, 4 and 5 discard the body's result and return Unit. Kinds 1, 2, 6 and the
      // default return what invokeSuspend produced, such as the outcome object, the error text or
      // the map lookup.
      switch (kind) {
         case 0:
            {
               CoroutineScope scope = (CoroutineScope) p;
               ((ActionSuspendLambda) this.create((Continuation) frame, scope)).invokeSuspend(unit);
               return unit;
            }

         case 1:
            {
               CoroutineScope scope = (CoroutineScope) p;
               return ((ActionSuspendLambda) this.create((Continuation) frame, scope)).invokeSuspend(unit);
            }

         case 2:
            {
               CoroutineScope scope = (CoroutineScope) p;
               return ((ActionSuspendLambda) this.create((Continuation) frame, scope)).invokeSuspend(unit);
            }

         case 3:
            {
               CoroutineScope scope = (CoroutineScope) p;
               ((ActionSuspendLambda) this.create((Continuation) frame, scope)).invokeSuspend(unit);
               return unit;
            }

         case 4:
            {
               CoroutineScope scope = (CoroutineScope) p;
               ((ActionSuspendLambda) this.create((Continuation) frame, scope)).invokeSuspend(unit);
               return unit;
            }

         case 5:
            {
               // For kinds 5 and 6 the coroutine argument is a Map rather than a scope.
               Map map = (Map) p;
               ((ActionSuspendLambda) this.create((Continuation) frame, map)).invokeSuspend(unit);
               return unit;
            }

         case 6:
            {
               Map map = (Map) p;
               return ((ActionSuspendLambda) this.create((Continuation) frame, map)).invokeSuspend(unit);
            }

         default:
            {
               CoroutineScope scope = (CoroutineScope) p;
               return ((ActionSuspendLambda) this.create((Continuation) frame, scope)).invokeSuspend(unit);
            }
      }
   }
   
@Override
public final Object invokeSuspend(Object result) {
  try {
    switch (kind) {
        case 1: {
            // Any Exception from the captured action becomes an ActionFailed carrying the
            // activity's error description rather than propagating; Errors still propagate.
            ResultUtils.throwOnFailure(result);

            ActionOutcome outcome;
            try {
                ((Function0) this.subject).invoke();
                outcome = new ActionSucceeded();
            } catch (Exception e) {
                outcome = new ActionFailed(OnboardActivity.describeError((OnboardActivity) this.target, e));
            }
            return outcome;
        }
        case 2: {
            ResultUtils.throwOnFailure(result);
        
            OnboardActivity activity = (OnboardActivity) this.subject;
            String email = (String) this.target;
            // The email is trimmed before the call. A null return means success, and a non-null
            // string is the error description from the activity.
            try {
                AccountRegistry.callRpc(activity, "account:email-start", new Object[]{
                    TextUtils2.trim(email).toString()
                });
                return null;
            } catch (Exception e) {
                return OnboardActivity.describeError(activity, e);
            }
        }
        case 3:
            ResultUtils.throwOnFailure(result);
        
            ((VeliusVpnService) this.subject).runPing(ArrayHelpers.asFixedList((String[]) this.target));
            return UnitValue.INSTANCE;
        case 4: {
            ResultUtils.throwOnFailure(result);
        
            VeliusVpnService vpnService = (VeliusVpnService) this.subject;
            String stateStr = (String) this.target;
            // The request is copied through its string form before the engine id "main" is added.
            // The body returns Unit whatever the engine replies.
            JSONObject req = new JSONObject()
                .put("op", "observe")
                .put("state", stateStr);
            JSONObject response = null;
            try {
                response = VeliusCoreBridge.callJson(vpnService, "engine:control", new JSONObject(req.toString()).put("id", "main"));
            } catch (Exception e) {
                // a failed control call is ignored
            }
            if (response != null) {
                response.optBoolean("ok", false);
            }
            return UnitValue.INSTANCE;
        }
        case 0: {
            ResultUtils.throwOnFailure(result);
        
            CoroutineScope scope = (CoroutineScope) this.subject;
            PathComponent component = (PathComponent) this.target;
        
            // If the lifecycle has reached at least INITIALIZED, the component registers itself as
            // an observer. Otherwise the scope's Job, when present, is cancelled so the coroutine
            // ends.
            if (component.lifecycle.state.compareTo(LifecycleState.INITIALIZED) >= 0) {
                component.lifecycle.addObserver(component);
            } else {
                Job job = scope.getCoroutineContext().get(ModelRegistry.JOB);
                if (job != null) {
                    job.cancel(null);
                }
            }
            return UnitValue.INSTANCE;
        }

        case 5: {
            ResultUtils.throwOnFailure(result);
            Map tlsConfig = (Map) this.subject;
            // Replaces the whole content of the map passed as the coroutine argument with the
            // captured map. Because clear runs first, keys absent from target do not survive.
            tlsConfig.clear();
            tlsConfig.putAll((Map) this.target);
            return UnitValue.INSTANCE;
        }
        case 6:
           ResultUtils.throwOnFailure(result);
           // Returns the value under the captured key in the argument map, or null when the key is
           // absent.
           return ((Map) this.subject).get((String) this.target);
        default: {
            ResultUtils.throwOnFailure(result);
        
            Cache cache = (Cache) this.subject;
            Context appContext = (Context) this.target;
            
            // Reads the "index" file in the cache directory as a JSON array. A missing or blank
            // file, or a read error, yields the empty map. A JSON error also deletes the file, so
            // the next read starts without it.
            File file = new File(cache.cacheDir(appContext), "index");
            if (file.exists()) {
                try {
                    String content = FileReading.readText(file, TextCharsets.UTF_8);
                    if (!TextUtils2.isBlank(content)) {
                        return Cache.parseIndex(cache, new JSONArray(content));
                    }
                } catch (IOException e) {
                    Log.e("CacheFileManager", "Failed to read cache index file.", e);
                } catch (JSONException e) {
                    Log.e("CacheFileManager", "Cache index file is corrupted.", e);
                    file.delete(); // Удаляем битый файл
                }
            }
            
            return EmptyMaps.EMPTY;
        }
    }
  } catch (Throwable thrown) {
    // Checked exceptions, such as a JSONException from building the case 4 request, propagate
    // unchanged rather than wrapped.
    throw sneakyThrow(thrown);
  }
}

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Erasure makes the cast unchecked, so the original throwable is thrown as is. The declared
      // return type only lets callers write throw.
      throw (T) thrown;
   }
}
