// Stands for an AICore feature (a model the client can use): its id, name and the AICore binder that serves it.
package unnamed

import android.os.IBinder

class Feature(@JvmField val id: Int, @JvmField val name: String, @JvmField val service: IBinder) {
    /** AICore's status of the feature (code 3): 0 unavailable, 1 downloadable, 2 downloading, 3 available. */
    fun checkStatus(): Int = call(3)

    /** Asks AICore to download the feature (code 4); 0 when the download is done. */
    fun download(): Int = call(4)

    private fun call(code: Int): Int {
        val proxy = FeatureServiceProxy(service)
        val data = proxy.obtainData()
        data.writeInt(1)
        FeatureRequest(id, name).writeToParcel(data, 0)
        val reply = proxy.transact(data, code)
        val result = reply.readInt()
        reply.recycle()
        return result
    }

    companion object {
        @JvmStatic
        fun status(feature: Feature): Int = feature.checkStatus()
    }
}
