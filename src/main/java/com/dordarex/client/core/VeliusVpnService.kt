package com.dordarex.client.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.VpnService
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.os.PowerManager
import com.dordarex.client.model.Profile
import com.dordarex.client.model.SubscriptionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ActionRunner
import unnamed.ActionSuspendLambda
import unnamed.AppRoutingManager
import unnamed.CompatHelper
import unnamed.ConnectionNotifier
import unnamed.ConnectionStateStore
import unnamed.CoreBinder
import unnamed.EngineException
import unnamed.HealthCheckHolder
import unnamed.HealthStarter
import unnamed.LogCallback
import unnamed.Logger2
import unnamed.OutboundUtils
import unnamed.PortUtils
import unnamed.ResultCallback3
import unnamed.ScreenHolder
import unnamed.SettingsManager
import unnamed.TaskRunnable
import unnamed.TrafficStatsLoop
import unnamed.TunnelStatus
import unnamed.UiStateTask
import unnamed.VeliusCoreBridge
import unnamed.VelumConfig
import unnamed.VpnBridge
import unnamed.VpnGuardAlarms
import unnamed.VpnMeterRequests
import unnamed.VpnNetworkMonitor
import unnamed.VpnServiceConnection
import unnamed.VpnSuspendTask
import unnamed.XrayEngineController
import java.io.File
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The VPN service in the ":vpn" process: START builds the tunnel and starts the engine for the
 * selected server, STOP takes both down, REFRESH rebuilds a running tunnel with fresh settings.
 */
class VeliusVpnService : VpnService() {
    lateinit var stateStore: ConnectionStateStore
    lateinit var notifications: ConnectionNotifier
    lateinit var watch: HealthCheckHolder
    lateinit var engine: XrayEngineController

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val worker = Executors.newSingleThreadExecutor()
    private var tun: ParcelFileDescriptor? = null
    private var trafficJob: Job? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var ipv6AtConnect = false
    private var wakeLock: PowerManager.WakeLock? = null

    /** app.disconnectOnLock: when the screen turns off, a running tunnel stops as STOP stops it. */
    private val screenObserver = ResultCallback3 { on ->
        if (on == false && SettingsManager(this).hasSetting("app.disconnectOnLock") && stateStore.currentState().active) {
            send(this, ACTION_STOP)
        }
    }

    @Volatile var defaultNetwork: Network? = null
    @Volatile var lastStatsAt = 0L
    @Volatile var lastRxBytes = 0L
    @Volatile var lastTxBytes = 0L

    val isScreenOn: Boolean
        get() = getSystemService(PowerManager::class.java)?.isInteractive ?: true

    override fun onCreate() {
        super.onCreate()
        serviceAlive = true
        instance = this
        stateStore = ConnectionStateStore(this)
        notifications = ConnectionNotifier(this)
        watch = HealthCheckHolder(this)
        engine = XrayEngineController(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            alwaysOnState = isAlwaysOn
            lockdownState = isLockdownEnabled
        }
        ScreenHolder.current?.liveData?.observeForever(screenObserver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A restart by the system after the process died carries no intent: the tunnel was wanted.
        val action = intent?.action ?: ACTION_START
        when (action) {
            ACTION_START -> {
                CompatHelper.startForegroundCompat(this, notifications.buildNotification(stateStore.currentState(), null))
                armGuard()
                worker.execute { connect(rebuild = true) }
            }
            ACTION_STOP -> {
                val state = stateStore.currentState()
                stateStore.saveState(TunnelStatus(false, "stopping", "Отключаюсь…", state.profileRemark, 0L, "", 0L, 0L, 0L, 0L, null, 0, 4032))
                worker.execute(UiStateTask(6, this, true))
            }
            ACTION_REFRESH -> if (stateStore.currentState().active) worker.execute { connect() }
            ACTION_PING -> {
                val ids = intent?.getStringArrayExtra("ids") ?: emptyArray()
                @Suppress("UNCHECKED_CAST")
                scope.launch(block = ActionSuspendLambda(this, ids, null, 3) as suspend CoroutineScope.() -> Unit)
            }
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = when (intent?.action) {
        "com.dordarex.client.core.CORE" -> CoreBinder(this)
        SERVICE_INTERFACE -> super.onBind(intent)
        // The guard binds only to learn when this process dies.
        else -> Binder()
    }

    override fun onRevoke() {
        // Another VPN took over or the user revoked consent: the tunnel is no longer wanted.
        worker.execute(UiStateTask(6, this, true))
    }

    override fun onDestroy() {
        serviceAlive = false
        instance = null
        ScreenHolder.current?.liveData?.removeObserver(screenObserver)
        VeliusCoreBridge.coreService = null
        stopWatching()
        scope.cancel()
        ActionRunner(20, this).run()
        worker.shutdown()
        super.onDestroy()
    }

    /**
     * Builds the engine config for the selected server, then the tunnel, then starts both. A rebuild
     * (START) makes a new tunnel interface, so changed tunnel settings take effect.
     */
    private fun connect(phase: String = "starting", rebuild: Boolean = false) {
        val settings = SettingsManager(this)
        val profile = settings.selectedProfile
        if (profile == null) {
            Logger2.log("Не выбран сервер")
            shutdownCore(this, true)
            fail("Не выбран сервер")
            return
        }
        stateStore.saveState(TunnelStatus(false, phase, "Подключаюсь…", profile.remark, 0L, "", 0L, 0L, 0L, 0L, null, 0, 4032))
        try {
            val config = buildConfig(settings, profile)
            val proxyOnly = settings.getStringSetting("app.tunnelMode") == "proxy"
            stopWatching()
            // Health stops first, so the engine stopping here is not taken for a crash.
            VeliusCoreBridge.coreService = null
            engine.stop()
            if (!proxyOnly && (tun == null || rebuild)) {
                val old = tun
                tun = establish(profile, settings) ?: throw IllegalStateException("Нет разрешения на VPN")
                old?.close()
            } else if (proxyOnly) {
                tun?.close()
                tun = null
            }
            engine.tunDescriptor = if (proxyOnly) null else tun
            engine.start(config, LogCallback { line -> Logger2.log(line) })
            val now = System.currentTimeMillis()
            stateStore.saveState(TunnelStatus(true, if (proxyOnly) "proxy" else "vpn", "Защищено", profile.remark, now, "", 0L, 0L, 0L, 0L, null, 0, 4032))
            Thread(ActionRunner(19, HealthStarter(this)), "velius-health-start").start()
            startWatching(settings)
        } catch (e: EngineException) {
            scope.launch { VpnNetworkMonitor(1, this@VeliusVpnService, e.code).invoke() }
        } catch (e: Exception) {
            scope.launch { connectDied(e.message ?: e.toString()) }
        }
    }

    /** The engine's (Xray's) config: the stored inbounds, routing and DNS around the selected server. */
    private fun buildConfig(settings: SettingsManager, profile: Profile): JSONObject {
        val port = settings.socksPort.let { if (it > 0) it else 10808 }
        val stored = settings.settings
        // Other devices reach the proxy only when the hotspot sharing is on.
        val listen = if (settings.hasSetting("app.hotspot")) "0.0.0.0" else "127.0.0.1"
        // The HTTP proxy's password makes the login when none was made yet.
        val auth = if (settings.hasSetting("app.httpProxy") && settings.hasSetting("app.httpAuth")) settings.getOrCreateSocksAuth() else settings.socksAuth
        val accounts = if (auth.optString("user", "").isEmpty()) null
            else JSONArray().put(JSONObject().put("user", auth.optString("user")).put("pass", auth.optString("password", "")))
        // "auto" asks for fake answers where a tunnel carries apps' traffic by address.
        val fakeDns = when (settings.getStringSetting("app.fakeDnsMode")) {
            "on" -> true
            "off" -> false
            else -> settings.getStringSetting("app.tunnelMode") != "proxy"
        }
        val sniffing = JSONObject().put("enabled", true)
            .put("destOverride", JSONArray(if (fakeDns) listOf("http", "tls", "fakedns") else listOf("http", "tls")))
        val socks = JSONObject().put("auth", if (accounts != null) "password" else "noauth").put("udp", true)
        if (accounts != null) socks.put("accounts", accounts)
        val inbound = JSONObject().put("tag", "socks").put("listen", listen).put("port", port)
            .put("protocol", "socks").put("settings", socks).put("sniffing", sniffing)
        val inbounds = JSONArray().put(inbound)
        if (settings.hasSetting("app.httpProxy")) {
            val http = JSONObject()
            if (accounts != null && settings.hasSetting("app.httpAuth")) http.put("accounts", accounts)
            inbounds.put(JSONObject().put("tag", "http").put("listen", listen).put("port", settings.getIntSetting("ports.httpPort"))
                .put("protocol", "http").put("settings", http).put("sniffing", sniffing))
        }
        val outbound = OutboundUtils.buildOutbound(profile, stored)
        val outbounds = JSONArray().put(outbound).put(JSONObject().put("tag", "direct").put("protocol", "freedom"))
            .put(JSONObject().put("tag", "block").put("protocol", "blackhole"))
        // app.fragment: the server is dialled through a freedom outbound that splits the TLS hello.
        if (settings.hasSetting("app.fragment")) {
            val stream = outbound.optJSONObject("streamSettings") ?: JSONObject().also { outbound.put("streamSettings", it) }
            (stream.optJSONObject("sockopt") ?: JSONObject().also { stream.put("sockopt", it) }).put("dialerProxy", "fragment")
            outbounds.put(JSONObject().put("tag", "fragment").put("protocol", "freedom")
                .put("settings", JSONObject().put("fragment", JSONObject().put("packets", "tlshello").put("length", "100-200").put("interval", "10-20"))))
        }
        val routing = stored.optJSONObject("routing")
        val preset = unnamed.RoutingConfig.getActivePreset(routing)
        val directDns = directDnsServer(routing, preset)
        val proxyDns = proxyDnsServers(settings)
        val directDomains = ArrayList<String>()
        val config = JSONObject()
            .put("log", JSONObject().put("loglevel", if (settings.hasSetting("app.verboseLog")) "debug" else "warning"))
            .put("inbounds", inbounds)
            .put("outbounds", outbounds)
            .put("routing", buildRouting(stored, preset, outbound.optString("tag"), directDns, proxyDns, directDomains))
            .put("dns", buildDns(proxyDns, directDns, directDomains, fakeDns))
        if (fakeDns) config.put("fakedns", JSONArray().put(JSONObject().put("ipPool", "198.18.0.0/15").put("poolSize", 65535)))
        VpnMeterRequests.meterCounter = PortUtils.resolveInboundPorts(config, port, 2000L)
        VelumConfig.prepareStateDirs(this, config)
        return config
    }

    /**
     * Routing rules, first match wins: the direct DNS server (unless the proxy's DNS has its address),
     * the advanced page's excluded addresses, the local network, Wi-Fi calling and push go direct;
     * then, unless everything goes through the proxy, the active pack's lists in the stored order
     * (the server's pack: the rules the account received). Domains that go direct are added to directDomains.
     */
    private fun buildRouting(stored: JSONObject, preset: JSONObject, proxyTag: String, directDns: String, proxyDns: List<String>, directDomains: MutableList<String>): JSONObject {
        val routing = stored.optJSONObject("routing")
        val rules = JSONArray()
        if (unnamed.RoutingConfig.isIpAddress(directDns) && proxyDns.none { (if ("://" in it) Uri.parse(it).host else it) == directDns }) {
            addRule(rules, "ip", listOf(directDns), "direct")
        }
        val excluded = routing?.optString("excluded", "").orEmpty().split(Regex("[,\\s]+")).filter { it.isNotEmpty() }
        val (excludedIps, excludedNames) = excluded.partition { unnamed.RoutingConfig.isIpAddress(it) }
        val names = excludedNames.map { unnamed.RoutingConfig.normalizeDomain(it) }
        directDomains.addAll(names)
        addRule(rules, "domain", names, "direct")
        addRule(rules, "ip", excludedIps, "direct")
        if (unnamed.RoutingConfig.isLocalDirectEnabled(stored)) {
            addRule(rules, "ip", listOf("10.0.0.0/8", "100.64.0.0/10", "127.0.0.0/8", "169.254.0.0/16", "172.16.0.0/12",
                "192.168.0.0/16", "::1/128", "fc00::/7", "fe80::/10"), "direct")
        }
        // Wi-Fi calling: IKE/IPsec to the carrier's 3GPP gateways; push: Google's push host and ports.
        for ((key, domain, port, network) in listOf(arrayOf("directVowifi", "domain:pub.3gppnetwork.org", "500,4500", "udp"),
                arrayOf("directFcm", "domain:mtalk.google.com", "5228-5230", "tcp"))) {
            if (routing?.optBoolean(key, true) == false) continue
            directDomains.add(domain)
            addRule(rules, "domain", listOf(domain), "direct")
            rules.put(JSONObject().put("type", "field").put("port", port).put("network", network).put("outboundTag", "direct"))
        }
        val accountRules = if (unnamed.RoutingConfig.isServerPreset(preset)) unnamed.AccountRegistry.loadAccounts(this).routing?.optString("rules").orEmpty() else ""
        val pack = if (accountRules.isEmpty()) preset else JSONObject(accountRules)
        if (!unnamed.RoutingConfig.getRoutingFlag("globalProxy", routing)) {
            // The order saved for all packs wins; the pack's own order is the fallback.
            val orders = unnamed.RoutingConfig.getRoutingOrder()
            val order = listOf(routing?.optString("order"), pack.optString("order")).firstOrNull { it in orders } ?: orders[0].toString()
            for (mode in order.split('-').filter { it in unnamed.RoutingConfig.routeModes }) {
                val tag = if (mode == "proxy") proxyTag else mode
                val domains = unnamed.RoutingConfig.getRuleList(pack, mode, "domains")
                if (mode == "direct") directDomains.addAll(domains)
                addRule(rules, "domain", domains, tag)
                addRule(rules, "ip", unnamed.RoutingConfig.getRuleList(pack, mode, "ips"), tag)
            }
        }
        return JSONObject().put("domainStrategy", "IPIfNonMatch").put("rules", rules)
    }

    private fun addRule(rules: JSONArray, key: String, values: List<String>, outboundTag: String) {
        if (values.isNotEmpty()) rules.put(JSONObject().put("type", "field").put(key, JSONArray(values)).put("outboundTag", outboundTag))
    }

    /** The direct DNS the routing page chose: the active pack's, else the stored preset's address. */
    private fun directDnsServer(routing: JSONObject?, preset: JSONObject): String {
        val chosen = preset.optJSONArray("dnsDirect")?.optString(0, "")?.trim().orEmpty()
        if (chosen.isNotEmpty()) return chosen
        val table = unnamed.PrefsHelper.getRoot().getJSONObject("directDns")
        return table.optString(routing?.optJSONObject("directDns")?.optString("preset").orEmpty(), table.getString("yandex"))
    }

    /** The DNS through the proxy: dns.preset over dns.protocol, or the custom servers. */
    private fun proxyDnsServers(settings: SettingsManager): List<String> = when (val preset = settings.getStringSetting("dns.preset")) {
        "custom" -> settings.customDnsServers.split('\n').filter { it.isNotEmpty() }
        "system" -> listOf("localhost")
        else -> {
            val ip = unnamed.PrefsHelper.getRoot().getJSONObject("directDns").optString(preset, "8.8.8.8")
            listOf(when (settings.getStringSetting("dns.protocol")) {
                "tls" -> "tls://$ip"
                "plain" -> ip
                else -> "https://$ip/dns-query"
            })
        }
    }

    /** DNS servers: FakeDNS first when asked for, the direct DNS for the domains that go direct, then the DNS through the proxy. */
    private fun buildDns(proxyDns: List<String>, directDns: String, directDomains: List<String>, fakeDns: Boolean): JSONObject {
        val servers = JSONArray()
        if (fakeDns) servers.put("fakedns")
        servers.put(JSONObject().put("address", directDns).put("domains", JSONArray(directDomains)).put("skipFallback", true))
        proxyDns.forEach { servers.put(it) }
        return JSONObject().put("servers", servers)
    }

    private fun establish(profile: Profile, settings: SettingsManager): ParcelFileDescriptor? {
        val v6 = AtomicBoolean(false)
        val probe = Thread(TaskRunnable(v6, 13, profile.address), "velius-ipv6")
        probe.start()
        probe.join(1500L)
        ipv6AtConnect = v6.get()
        // tun.ipv6Mode: "on" and "off" decide, "auto" follows the probe.
        val ipv6 = when (settings.getStringSetting("tun.ipv6Mode")) {
            "on" -> true
            "off" -> false
            else -> ipv6AtConnect
        }
        // The tunnel's own addresses, as the diagnostic report masks them.
        val builder = Builder().setSession(profile.remark).setMtu(settings.getIntSetting("tun.mtu"))
            .addAddress("10.88.0.2", 30).addRoute("0.0.0.0", 0).addDnsServer("10.88.0.1")
        if (ipv6) builder.addAddress("fdfe:dcba:9876::2", 126).addRoute("::", 0)
        // Per-app routing: only the chosen apps go through the tunnel ("Apps through VPN").
        val routing = AppRoutingManager(this)
        val apps = if (routing.isPerAppEnabled) routing.selectedPackages - packageName else emptySet()
        val allowed = apps.filter { app ->
            try {
                builder.addAllowedApplication(app)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                Logger2.log("Приложение не установлено: $app")
                false
            }
        }
        // Otherwise every app does, but the engine's own sockets must not loop back into the tunnel.
        if (allowed.isEmpty()) builder.addDisallowedApplication(packageName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) CompatHelper.disableMetered(builder)
        return builder.establish()
    }

    private fun startWatching(settings: SettingsManager) {
        trafficJob = scope.launch { TrafficStatsLoop(this@VeliusVpnService, settings.hasSetting("app.notifications")).invoke(this) }
        // app.wakeLock: the CPU stays awake while connected.
        if (settings.hasSetting("app.wakeLock")) {
            wakeLock = getSystemService(PowerManager::class.java)?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "velius:tunnel")?.apply { acquire() }
        }
        val cm = getSystemService(ConnectivityManager::class.java) ?: return
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                val old = defaultNetwork
                defaultNetwork = network
                if (old == null || old == network) return
                // app.reconnectOnNetwork: a network change reconnects only while it is on.
                if (!SettingsManager(this@VeliusVpnService).hasSetting("app.reconnectOnNetwork")) return
                scope.launch { VpnNetworkMonitor(0, this@VeliusVpnService).invoke() }
                @Suppress("UNCHECKED_CAST")
                scope.launch(block = VpnSuspendTask(this@VeliusVpnService, network, old, null, 1) as suspend CoroutineScope.() -> Unit)
            }
        }
        defaultNetwork = cm.activeNetwork
        try {
            cm.registerDefaultNetworkCallback(callback)
            networkCallback = callback
        } catch (e: RuntimeException) {
            Logger2.log("Сеть не отслеживается: " + e.message)
        }
    }

    private fun stopWatching() {
        trafficJob?.cancel()
        trafficJob = null
        networkCallback?.let {
            try {
                getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(it)
            } catch (e: RuntimeException) {
            }
        }
        networkCallback = null
        lastStatsAt = 0L
        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = null
    }

    /** The guard restarts a tunnel that is still wanted after this process dies. */
    private fun armGuard() {
        try {
            File(filesDir, "vpn-wanted").createNewFile()
        } catch (e: Exception) {
        }
        if (VpnGuardAlarms.guardConnection == null) {
            val connection = VpnServiceConnection(this, 1)
            if (bindService(Intent(this, VpnGuardService::class.java), connection, Context.BIND_AUTO_CREATE)) {
                VpnGuardAlarms.guardConnection = connection
            }
        }
    }

    private fun fail(message: String, mode: String = "off") {
        val state = TunnelStatus(false, mode, "Не подключено", "", 0L, message, 0L, 0L, 0L, 0L, null, 0, 4032)
        stateStore.saveState(state)
        notifications.showErrorNotification(state)
    }

    fun restartForNetwork() {
        worker.execute { connect("reconnecting") }
    }

    fun runPing(ids: List<String>) {
        val results = VpnMeterRequests.runMeterForProfiles(this, ids).optJSONObject("results") ?: return
        for (id in ids) {
            val result = VpnMeterRequests.parseMeterResult(results.optJSONObject(id))
            VpnBridge.sendPing(this, id, if (result.ok) result.ms else -1L, false)
        }
    }

    suspend fun connectDied(message: String) {
        Logger2.log(message)
        // Blocked only while a tunnel interface holds the traffic.
        val blocked = tun != null && SettingsManager(this).hasSetting("app.killSwitch")
        if (blocked) {
            // The kill switch keeps the tunnel interface (and the service holding it) up, so no
            // traffic leaves outside it; only the engine stops. "blocked" lets the notification's
            // and the widgets' toggle send STOP, which releases it.
            VeliusCoreBridge.coreService = null
            stopWatching()
            engine.stop()
        } else {
            shutdownCore(this, true)
        }
        fail(message, if (blocked) "blocked" else "off")
    }

    /** Waits until the network is validated or the time is up; true when it validated. */
    suspend fun awaitValidated(network: Network?, timeoutMs: Long): Boolean {
        val cm = getSystemService(ConnectivityManager::class.java) ?: return false
        val deadline = System.currentTimeMillis() + timeoutMs
        while (network != null) {
            val caps = cm.getNetworkCapabilities(network)
            if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) return true
            if (System.currentTimeMillis() >= deadline) break
            delay(100L)
        }
        return false
    }

    /** True when the default network gained or lost IPv6 since the tunnel was built. */
    fun ipv6Moved(): Boolean {
        val cm = getSystemService(ConnectivityManager::class.java)
        val props = defaultNetwork?.let { cm?.getLinkProperties(it) }
        val now = props?.linkAddresses?.any { it.address is Inet6Address && !it.address.isLinkLocalAddress } ?: false
        val moved = now != ipv6AtConnect
        ipv6AtConnect = now
        return moved
    }

    /** The tun interface's counters: rx packets, rx bytes, tx packets, tx bytes; null without one. */
    fun tunnelStats(): LongArray? {
        val name = try {
            NetworkInterface.getNetworkInterfaces()?.toList()?.firstOrNull { it.name.startsWith("tun") }?.name
        } catch (e: Exception) {
            null
        } ?: return null
        val dir = File("/sys/class/net/$name/statistics")
        return try {
            // In the core's terms: 0-1 what it received from the tunnel (the kernel's tx, the apps'
            // upload), 2-3 what it sent into it (the kernel's rx, the apps' download).
            listOf("tx_packets", "tx_bytes", "rx_packets", "rx_bytes").map { File(dir, it).readText().trim().toLong() }.toLongArray()
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        const val ACTION_START = "com.dordarex.client.action.START"
        const val ACTION_STOP = "com.dordarex.client.action.STOP"
        const val ACTION_REFRESH = "com.dordarex.client.action.REFRESH"
        const val ACTION_PING = "com.dordarex.client.action.PING"

        @JvmField @Volatile var serviceAlive = false
        @JvmField @Volatile var alwaysOnState: Boolean? = null
        @JvmField @Volatile var lockdownState: Boolean? = null
        const val SILENT_TUNNEL_ERROR = "Туннель поднят, но сайты через него не открываются"
        @Volatile private var instance: VeliusVpnService? = null

        /** Hands an action to the service; START also makes it a foreground service. */
        fun send(context: Context, action: String) {
            val intent = Intent(context, VeliusVpnService::class.java).setAction(action)
            if (action == ACTION_START) context.startForegroundService(intent) else context.startService(intent)
        }

        /** Pings through the running service; false when it is not running. */
        fun tryStartPing(context: Context, ids: Array<String>, user: Boolean): Boolean {
            if (!VpnBridge.isServiceAlive(context)) return false
            return try {
                context.startService(Intent(context, VeliusVpnService::class.java).setAction(ACTION_PING)
                    .putExtra("ids", ids).putExtra("user", user))
                true
            } catch (e: RuntimeException) {
                false
            }
        }

        /** The core's tunnel:* calls; tunnel:protect keeps one of its sockets out of the tunnel. */
        fun handleTunnel(channel: String, params: JSONObject): Any? {
            val service = instance ?: throw IllegalStateException("туннель не запущен")
            return when (channel) {
                "tunnel:protect" -> JSONObject().put("ok", service.protect(params.getInt("fd")))
                else -> throw IllegalArgumentException("неизвестный вызов: $channel")
            }
        }

        /** Sets the flag when the host has an IPv6 address. */
        @JvmStatic
        fun resolveHasIpv6(flag: AtomicBoolean, host: String) {
            try {
                flag.set(InetAddress.getAllByName(host).any { it is Inet6Address })
            } catch (e: Exception) {
                flag.set(false)
            }
        }

        @JvmStatic
        fun subscriptionProfiles(item: SubscriptionItem): List<Profile> = item.profiles

        /** Takes the tunnel down; with disarm the guard and the foreground notice go too. */
        @JvmStatic
        fun shutdownCore(service: VeliusVpnService, disarm: Boolean) {
            VeliusCoreBridge.coreService = null
            service.stopWatching()
            stopEngineNow(service)
            service.stateStore.saveState(TunnelStatus(false, "off", "Не подключено", "", 0L, "", 0L, 0L, 0L, 0L, null, 0, 4032))
            if (disarm) {
                VpnGuardAlarms.disarm(service)
                service.stopForeground(STOP_FOREGROUND_REMOVE)
                service.stopSelf()
            }
        }

        @JvmStatic
        fun stopEngineNow(service: VeliusVpnService) {
            service.engine.stop()
            try {
                service.tun?.close()
            } catch (e: Exception) {
            }
            service.tun = null
        }
    }
}
