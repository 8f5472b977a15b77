package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.core.velius.Velius;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

public final class CoreBinder extends Binder {
    public final Context context;

    public CoreBinder(VeliusVpnService service) {
        super();
        this.context = service;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Context context = this.context;
        data.getClass();
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // Only calls from this app's own process uid are served
        if (Binder.getCallingUid() != android.os.Process.myUid()) {
            return false;
        }
        String method = data.readString();
        if (method == null) {
            method = "";
        }
        String args = data.readString();
        if (args == null) {
            args = "";
        }
        String response;
        try {
            VeliusCoreBridge.ensureInit(context);
            response = Velius.call(method, args);
            response.getClass();
        } catch (Throwable th) {
            String message = th.getMessage();
            if (message == null) {
                message = th.toString();
            }
            response = ReflectionHelper.concat("{\"error\":{\"code\":\"internal\",\"message\":", JSONObject.quote(message), "}}");
        }
        // Large responses are handed over through a file instead of the parcel
        if (response.length() > 256 * 1024) {
            File dir = new File(context.getFilesDir(), "core-ipc");
            dir.mkdirs();
            File file = new File(dir, UUID.randomUUID() + ".json");
            FileUtils.writeText(file, response);
            if (reply != null) {
                reply.writeString("\u0000file:" + file.getAbsolutePath());
            }
        } else if (reply != null) {
            reply.writeString(response);
        }
        return true;
    }
}
