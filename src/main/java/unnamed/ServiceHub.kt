/*
 * Serves as one adapter for many unrelated callback interfaces: each instance pairs a kind number
 * with a target object, and most methods cast target to the one type they work on. The
 * constructors choose the pair; for example, kind 16 wraps ConfigFiles and kind 19 wraps a
 * StreamListener2. A method called on an instance built for another target therefore fails at its
 * cast. Only toString, onSubMenuOpened and onMenuClosed branch on kind. getInstance keeps one
 * process-wide instance wrapping SignInStore. The RecyclerView methods shift, flag or look up view
 * holders among the attached children and the cached views.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.BaseBundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService
import org.json.JSONException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

class ServiceHub(@JvmField var kind: Int, @JvmField val target: Any?) :
    PresenterCallback, ClientCall, CursorFunction, MenuSelectionCallback, ValueObserver, TaskCallback {
    companion object {
        @JvmField
        var instance: ServiceHub? = null

        /**
         * Double-checked creation: the fast path returns an existing instance, and the class lock
         * makes a racing second caller see the one already built. Only the application context is
         * handed to the constructor.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ServiceHub {
            val applicationContext = context.applicationContext
            return instance ?: synchronized(ServiceHub::class.java) {
                instance ?: ServiceHub(applicationContext).also { instance = it  }
            }
        }

    }

    /**
     * Loads the default account first. If an account id is stored under
     * defaultGoogleSignInAccount, it reads that account's options under the key built by
     * SignInStore.keyFor. A JSONException while handling the options is ignored, so construction
     * still completes.
     */
    constructor(context: Context): this(0, SignInStore.getInstance(context)) {
        val target = target as SignInStore
        target.readDefaultAccount()
        val accountId = target.read("defaultGoogleSignInAccount")
        if (!TextUtils.isEmpty(accountId)) {
            val options = target.read(SignInStore.keyFor("googleSignInOptions", accountId))
            if (options != null) {
                try {
                    GoogleSignInOptions.b(options)
                } catch (e: JSONException) {
                }
            }
        }
    }
    constructor(source: ConfigSource, listener: ConfigListener): this(source, listener, Defaults.EMPTY)


    /**
     * Both config constructors end here: the two-argument form supplies Defaults.EMPTY, and the
     * ComponentActivity form takes all three values from its owner.
     */
    constructor(source: ConfigSource, listener: ConfigListener, defaults: ConfigDefaults): this(16, ConfigFiles(source, listener, defaults))

    constructor(host: ClientHost, listener: android.os.Parcelable): this(18, listener)

    constructor(owner: TaskOwner, queue: StreamListener2): this(19, queue)

    constructor(owner: RequestOwner, request: Request): this(20, request)

    /**
     * Clears every stored preference while holding the store's own lock, so the clear cannot
     * interleave with other code using that lock; apply() queues the write and returns before it
     * reaches disk.
     */
    @Synchronized
    fun clearCache() {
        val target = target as SignInStore
        val lock = target.lock
        lock.lock()
        try {
            target.prefs.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    constructor(view: TextView): this(7, EmojiHelper(view))

    /**
     * An empty id is rejected through ExceptionThrower.throwIllegalArgument before the instance
     * can be used.
     */
    constructor(userId: String): this(5, userId) {
        if (userId.isEmpty()) {
            ExceptionThrower.throwIllegalArgument(
                "userId should not be empty"
            )
            throw NullPointerException()
        }
    }

    constructor(owner: ComponentActivity): this(owner.configSource(), owner.configListener(), owner.configDefaults())


    constructor(context: Context, state: ViewState): this(4, context)

    /**
     * Only kind 3 gets a custom form: block[...] around the target, then describe(). The nullable
     * cast lets a null target print as well.
     */
    override fun toString(): String {
        return when(kind) {
            3 -> "block[" + (target as BinaryFunction?) + "] -> " + describe()
            else -> super.toString()
        }
    }

    /**
     * Builds the default ViewModel key from the class name and looks it up in ConfigFiles. Plain
     * classes use ClassNames.kotlinName or fall back to the canonical Java name. Arrays of
     * primitives use the mapped component name plus Array, and any other array uses kotlin.Array,
     * so a String[] model gets the key suffix kotlin.Array. Local and anonymous classes go to
     * throwIllegalArgument instead.
     */
    fun createViewModel(modelClass: Class<*>): Component? {
        val descriptor = AdapterFactory.kotlinClass(modelClass)
        val target = target as ConfigFiles
        val simpleNames = Descriptor.simpleNames
        val jClass = descriptor.jClass
        val qualifiedName: String?
        if (jClass.isAnonymousClass || jClass.isLocalClass) {
            qualifiedName = null
        } else if (jClass.isArray) {
            val componentType = jClass.componentType
            val primitiveName = if (componentType.isPrimitive) ClassNames.kotlinName(componentType.name) else null
            val arrayName = if (primitiveName != null) primitiveName + "Array" else null
            qualifiedName = arrayName ?: "kotlin.Array"
        } else {
            qualifiedName = ClassNames.kotlinName(jClass.name) ?: jClass.canonicalName
        }
        if (qualifiedName != null) {
            return target.get(descriptor, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName)
        }
        ExceptionThrower.throwIllegalArgument("Local and anonymous classes can not be ViewModels")
        return null
    }


    /**
     * Joins one fixed capacity entry into a bracketed list after the simple class name; toString
     * appends this for kind 3.
     */
    fun describe(): String {
        val arrayList = ArrayList<String>(4)
        arrayList.add("capacity=-2")
        return javaClass.simpleName + '[' + CollectionUtils.join(arrayList, ", ", null, 62) + ']'
    }

    /**
     * Runs target as the producer block, then requires the channel to be closed once the block
     * returns. A block that ends without awaitClose leaves the channel open and hits the
     * illegal-state error below.
     */
    suspend fun collectTo(scope: EventSink) {
        (target as suspend (EventSink) -> Unit).invoke(scope)
        if (scope.channel.isClosed()) {
            return
        }
        ExceptionThrower.throwIllegalState(
            "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
        )
    }

    /**
     * Marks holders whose position lies in [positionStart, positionStart + itemCount); e.g. start
     * 3 and count 2 touch positions 3 and 4 only. Every match gets flag 2, and a null payload adds
     * flag 1024. A non-null payload is appended only while 1024 is still clear, so after a change
     * with no payload, later payloads for that holder are not collected.
     */
    fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {

        val recyclerView = target as RecyclerView
        val childCount = recyclerView.h.unfilteredChildCount()
        val positionEnd: Int = itemCount.plus(positionStart)
        for (index in 0 until childCount) {
            val child: View = recyclerView.h.unfilteredChildAt(index)
            val holder: ViewHolder? = RecyclerView.H(child)
            if (holder != null) {
                if (!holder.shouldIgnore()) {
                    val position: Int = holder.position
                    if (position >= positionStart) {
                        if (position < positionEnd) {
                            holder.addFlags(2)
                            if (payload == null) {
                                holder.addFlags(1024)
                            } else if ((holder.flags and 1024) == 0) {
                                // The payload list is created on first use, and unmodifiedPayloads
                                // is a read-only view over the same list, so both stay in step.
                                if (holder.payloads == null) {
                                    val arrayList = ArrayList<Any>()
                                    holder.payloads = arrayList
                                    holder.unmodifiedPayloads = Collections.unmodifiableList(arrayList)
                                }
                                holder.payloads.add(payload)
                            }
                            val layoutParams: ItemLayoutParams = child.layoutParams as ItemLayoutParams
                            layoutParams.insetsDirty = true
                        }
                    }
                }
            }
        }
        val recycler: Recycler = recyclerView.e
        val cachedViews = recycler.cachedViews
        // Walks the cache from the end so that, if recycleCachedViewAt drops the entry at index,
        // the entries not yet visited keep their indices. Cached holders in the range are flagged
        // and recycled, not updated.
        for (index in cachedViews.size.minus(1) downTo 0) {
            val viewHolder = cachedViews.get(index) as ViewHolder?
            if (viewHolder != null) {
                val cachedPosition: Int = viewHolder.position
                if (cachedPosition >= positionStart) {
                    if (cachedPosition < positionEnd) {
                        viewHolder.addFlags(2)
                        recycler.recycleCachedViewAt(index)
                    }
                }
            }
        }
        recyclerView.l0 = true
    }

    /**
     * Adds itemCount to every holder at or after positionStart; e.g. start 5 and count 3 move a
     * holder at 7 to 10 and leave one at 4 alone. Attached children skip ignored holders, cached
     * ones do not, and a layout pass is requested afterwards.
     */
    fun offsetPositions(positionStart: Int, itemCount: Int) {
        val recyclerView = target as RecyclerView
        val childCount = recyclerView.h.unfilteredChildCount()
        for (index in 0 until childCount) {
            val holder = RecyclerView.H(recyclerView.h.unfilteredChildAt(index))
            if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
                if (RecyclerView.B0) {
                    holder.toString()
                }
                holder.offsetPosition(itemCount, false)
                recyclerView.h0.structureChanged = true
            }
        }
        val cachedViews: ArrayList<*> = recyclerView.e.cachedViews
        val size = cachedViews.size
        for (index in 0 until size) {
            val viewHolder = cachedViews[index] as ViewHolder?
            if (viewHolder != null && viewHolder.position >= positionStart) {
                if (RecyclerView.B0) {
                    viewHolder.toString()
                }
                viewHolder.offsetPosition(itemCount, false)
            }
        }
        recyclerView.requestLayout()
        recyclerView.k0 = true
    }

    /**
     * Applies a single-item move to holder positions in the closed range between from and to: the
     * holder at from jumps by to - from, and the rest shift one step toward from. For from 2 and
     * to 5, positions 2,3,4,5 become 5,2,3,4; for from 5 and to 2, they become 3,4,5,2.
     */
    fun movePositions(from: Int, to: Int) {
        val recyclerView = target as RecyclerView
        val childCount: Int = recyclerView.h.unfilteredChildCount()
        val start: Int
        val end: Int
        val increment: Int
        if (from < to) {
            start = from
            end = to
            increment = -1
        } else {
            end = from
            start = to
            increment = 1
        }
        for (index in 0 until childCount) {
            val holder = RecyclerView.H(recyclerView.h.unfilteredChildAt(index))
            if (holder != null) {
                val position: Int = holder.position
                if (position >= start) {
                    if (position <= end) {
                        if (RecyclerView.B0) {
                            holder.toString()
                        }
                        if (holder.position == from) {
                            holder.offsetPosition(to.minus(from), false)
                        } else {
                            holder.offsetPosition(increment, false)
                        }
                        recyclerView.h0.structureChanged = true
                    }
                }
            }
        }
        // Cached holders get the same range and offsets, so their positions agree with the
        // attached views.
        val cachedViews: ArrayList<*> = recyclerView.e.cachedViews
        val cachedStart: Int
        val cachedEnd: Int
        if (from < to) {
            cachedStart = from
            cachedEnd = to
        } else {
            cachedEnd = from
            cachedStart = to
        }
        val size: Int = cachedViews.size
        for (index in 0 until size) {
            val viewHolder = cachedViews.get(index) as ViewHolder?
            if (viewHolder != null) {
                val cachedPosition: Int = viewHolder.position
                if (cachedPosition >= cachedStart) {
                    if (cachedPosition <= cachedEnd) {
                        if (cachedPosition == from) {
                            viewHolder.offsetPosition(to.minus(from), false)
                        } else {
                            viewHolder.offsetPosition(increment, false)
                        }
                        if (RecyclerView.B0) {
                            viewHolder.toString()
                        }
                    }
                }
            }
        }
        recyclerView.requestLayout()
        recyclerView.k0 = true
    }

    /**
     * Forwards one queued update to the matching callback on p, chosen by its cmd code; codes
     * other than 1, 2, 4 and 8 are ignored.
     */
    fun applyUpdate(update: UpdateEvent) {

        val recyclerView = target as RecyclerView
        val cmd = update.cmd
        when(cmd) {
            1 -> recyclerView.p.onItemsAdded(update.positionStart, update.itemCount)
            2 -> recyclerView.p.onItemsRemoved(update.positionStart, update.itemCount)
            4 -> recyclerView.p.onItemsUpdated(update.positionStart, update.itemCount)
            8 -> recyclerView.p.onItemsMoved(update.positionStart, update.itemCount)
        }
    }

    /**
     * Returns the valid holder at position only when it is not hidden. A visible match ends the
     * scan at once. A hidden match is remembered while the scan goes on, and if no visible one
     * turns up, the final check turns it into null.
     */
    fun findViewHolderForPosition(position: Int): ViewHolder? {
        val recyclerView = target as RecyclerView
        val childHelper: ChildHelper = recyclerView.h
        val childCount = childHelper.unfilteredChildCount()
        var holderFromChildCache: ViewHolder? = null
        for (index in 0 until childCount) {
            val candidate = RecyclerView.H(recyclerView.h.unfilteredChildAt(index))
            if (candidate != null) {
                if (!candidate.isInvalid()) {
                    if (candidate.position == position) {
                        if (!(recyclerView.h.hiddenViews as ArrayList<*>).contains(candidate.itemView)) {
                            holderFromChildCache = candidate
                            break
                        } else {
                            holderFromChildCache = candidate
                        }
                    }
                }
            }
        }
        if (holderFromChildCache == null) {
            return null
        } else if ((recyclerView.h.hiddenViews as ArrayList<*>).contains(holderFromChildCache.itemView)) {
            holderFromChildCache = null
            RecyclerView.A0
        }
        return holderFromChildCache
    }

    fun notifyFragmentChanged() {
        val target = target as ContextHolder2
        val manager = target.fragmentManager
        manager.notifyChanged()
    }


    /**
     * Collects registrar class names from the metadata of the MlKitComponentDiscoveryService
     * entry. A missing PackageManager, service info or metadata, or a NameNotFoundException, is
     * logged and yields an empty list instead of an error.
     */
    fun discoverComponents(): ArrayList<Registrar> {
        val arrayList = ArrayList<Registrar>()
        val target = target as Context
        var bundle: BaseBundle? = null
        try {
            val packageManager = target.packageManager
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.")
            } else {
                val serviceInfo = packageManager.getServiceInfo(
                    ComponentName(target, MlKitComponentDiscoveryService::class.java),
                    128
                )
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", MlKitComponentDiscoveryService::class.java.toString() + " has no service info.")
                } else {
                    bundle = serviceInfo.metaData
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("ComponentDiscovery", "Application info not found.")
        }
        val registrarNames = if (bundle == null) {
            Log.w(
            "ComponentDiscovery",
            "Could not retrieve metadata, returning empty list of registrars."
            )
            emptyList<String>()
        } else {
            val names = ArrayList<String>()
            // A key counts only when its value is exactly the ComponentRegistrar string and it
            // starts with the 31-character prefix that substring(31) strips. For example,
            // com.google.firebase.components:a.b.FooRegistrar yields a.b.FooRegistrar. Order
            // follows the bundle's key set.
            for (str in bundle.keySet()) {
                if ("com.google.firebase.components.ComponentRegistrar" == bundle[str]
                    && str.startsWith("com.google.firebase.components:")) {
                    names.add(str.substring(31))
                }
            }
            names
        }
        val it = registrarNames.iterator()
        while (it.hasNext()) {
            arrayList.add(Registrar(it.next() as String))
        }
        return arrayList
    }

    /**
     * Tells every menu provider that the menu closed, unless an overflow menu is showing; a
     * missing presenter counts as not showing.
     */
    override fun onModeChanged(menu: MenuBuilder) {

        val toolbar = target as Toolbar
        val actionMenuView = toolbar.c
        val actionMenuPresenter = actionMenuView.v
        if (actionMenuPresenter == null || !actionMenuPresenter.isOverflowShowing()) {
            val menuProviders = toolbar.I.menuProviders
            val it = menuProviders.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                entry.provider.onMenuClosed()
            }
        }
    }

    /**
     * Kind 1 forwards only sub menus other than the panel's own menu, requires their item to be
     * non-null, and returns false when there is no callback. Any other kind tells the window
     * callback, if one is set, and reports true either way.
     */
    override fun onSubMenuOpened(menu: MenuBuilder): Boolean {
        return when(kind) {
            1 -> {
                val presenter = target as PanelState
                if (menu !== presenter.menu) {
                    checkNotNull((menu as SubMenuBuilder).item)
                    val callback = presenter.callback
                    val opened = callback?.onSubMenuOpened(menu)
                    opened ?: false
                } else
                    false
            }
            else -> {
                val target = target as ReceiverHost
                val callback = target.window.callback
                if (callback != null) {
                    callback.onMenuOpened(108, menu)
                    return true
                }
                true
            }
        }
    }

    override fun onItemSelected(menu: MenuBuilder, item: MenuItem): Boolean { return false }
    /**
     * For kind 1, closing a sub menu closes its whole root menu first, and then the callback hears
     * about the original menu; other kinds hand the menu to closeActionMenu.
     */
    override fun onMenuClosed(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        when(kind) {
            1 -> {
                if (menu is SubMenuBuilder) {
                    val root = menu.parentMenu.rootMenu()
                    root.close(false)
                }
                val target = target as PanelState
                val callback = target.callback
                callback?.onMenuClosed(menu, allMenusAreClosing)
            }
            else -> {
                val target = target as ReceiverHost
                target.closeActionMenu(menu)
            }
        }

    }

    // Groups the metadata rows of the cursor by event id.
    override fun apply(o: Any?): Any? {
        // Reads from the cursor's current position to its end. Each row takes its event id from
        // column 0 and a Record from columns 1 and 2, and a set is created on the first row of
        // each id. Results build up in the target map, the return value is null, and the cursor is
        // not closed here.
        val metadata = target as HashMap<Long, MutableSet<Record>>
        val cursor = o as Cursor
        val encoding = DbConstants.defaultEncoding
        while(cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var set = metadata[id]
            if (set == null) {
                set = HashSet<Record>()
                metadata[id] = set
            }
            set.add(Record(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    override fun onChanged(value: Any?) {
        val owner = value as ConfigProvider?
        val screen = target as DialogFragmentHolder
        // Once an owner is present, a fragment shown as a dialog puts its view into the dialog;
        // requireView throws when onCreateView returned none.
        if (owner != null && screen.showsDialog) {
            screen.dialog?.setContentView(screen.requireView())
        }
    }

    /**
     * Sends the request over the binder: a stub wrapping the result sink goes in first, then the
     * target listener, and the transaction uses code 1. The remote side reads the parcel in write
     * order, so these two writes must keep this sequence.
     */
    override fun accept(client: Any?, result: Any?) {
        val serviceClient = client as SignInServiceClient
        val sink = result as ResultSink
        val stub = BinderStub(sink, 1)
        val connection = serviceClient.getService() as BinderConnection
        val listener = target as android.os.Parcelable
        val parcel = connection.obtainData()
        val flags = ParcelWriter.INIT
        parcel.writeStrongBinder(stub)
        ParcelWriter.writeParcelable(parcel, listener)
        connection.transact(parcel, 1)
    }

    /**
     * This method, onTotal and onProgress only forward to the StreamListener2 set by the kind 19
     * constructor.
     */
    override fun onComplete() {
        val target = target as StreamListener2
        target.onEnd()
    }

    /**
     * Wraps the exception and its error code into EventData and reports it as a failure to the
     * StreamListener2 target.
     */
    override fun onRequest(request: ServiceException) {
        val sequence = request.errorCode
        request.describe()
        val event = EventData(request, sequence)
        val queue = target as StreamListener2
        queue.onFailure(event)
    }

    /**
     * The total is passed to the listener's onStart, not to a separate total callback.
     */
    override fun onTotal(value: Long) {
        val target = target as StreamListener2
        target.onStart(value)
    }

    override fun onProgress(value: Long) {
        val target = target as StreamListener2
        target.onProgress(value)
    }
}
