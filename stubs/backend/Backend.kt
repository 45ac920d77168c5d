/*
 * Stand-in for the app's server (api/APIInterface.kt) and for the price ticker Home polls, which
 * can't be reached here: a small HTTP server on 127.0.0.1 that keeps its state in memory (users,
 * verification codes, tokens, favourites, the three alarm kinds, notifications, chat messages,
 * payments) and computes every answer from it. Start it with `main` (README); tests start it in
 * process. A new account is not premium; only mobile/paymentInfo makes it premium. While `offline`
 * is set it answers nothing and closes each connection, as a network that is down.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.random.Random

class Backend(port: Int = 0, var minVersion: String = "1.0.0") {
    class User(val id: Long, val userName: String, val email: String, val pass: String, val verification: String, val code: Int) {
        var verified = false
        var premiumUntil: ZonedDateTime? = null
        var pushToken: String? = null
        val favourites = mutableSetOf<Long>()
        val notifications = mutableListOf<Map<String, Any?>>()
    }

    class Coin(val id: Long, val symbol: String, val title: String, var price: BigDecimal) {
        val open: BigDecimal = price
    }

    class Alarm(val id: Long, val kind: String, val user: User, val coin: Coin, val marketId: Long, val notification: Long,
                val minutes: Long, val value: BigDecimal?, val type: String?)

    class Message(val body: String, val name: String, val time: String, val coinId: Long?)

    private val gson = Gson()
    private val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, User>()
    private val alarms = mutableListOf<Alarm>()
    private val messages = mutableListOf<Message>()
    private var nextId = 1L
    val markets = linkedMapOf(1L to "Binance", 2L to "FTX", 3L to "Gate.io")
    val notificationTypes = linkedMapOf(1L to "Push", 2L to "Mail")
    val coins = listOf(
        Coin(1, "BTCUSDT", "Bitcoin", BigDecimal("27000.00")), Coin(2, "ETHUSDT", "Ethereum", BigDecimal("1800.00")),
        Coin(3, "BNBUSDT", "BNB", BigDecimal("300.00")), Coin(4, "XRPUSDT", "Ripple", BigDecimal("0.5000")),
        Coin(5, "ADAUSDT", "Cardano", BigDecimal("0.3000")), Coin(6, "SOLUSDT", "Solana", BigDecimal("60.00")))

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/api/"
    @Volatile var offline = false

    init {
        server.executor = Executors.newSingleThreadExecutor { Thread(it, "backend").apply { isDaemon = true } }
        server.createContext("/api/") { exchange ->
            if (offline) return@createContext exchange.close()
            val reply = try {
                synchronized(this) { handle(exchange) }
            } catch (e: Exception) {
                Reply(400, mapOf("message" to e.toString()))
            }
            val bytes = if (reply.body == null) ByteArray(0) else gson.toJson(reply.body).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start(): Backend {
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** The code that user/save printed for this e-mail, as a user reads it from the output. */
    @Synchronized
    fun verificationCode(email: String) = users.first { it.email == email }.code

    /** The push token the app sent for this account. */
    @Synchronized
    fun pushTokenOf(email: String) = users.first { it.email == email }.pushToken

    /** The coins this account marked as favourites. */
    @Synchronized
    fun favouritesOf(email: String) = users.first { it.email == email }.favourites.toSet()

    /** Adds a notification for this account, as the server's jobs do. */
    @Synchronized
    fun notify(email: String, title: String, message: String, type: String) =
        notify(users.first { it.email == email }, title, message, type)

    @Synchronized
    fun isPremium(email: String) = users.first { it.email == email }.premiumUntil?.isAfter(now()) == true

    /** The alarms this account saved. */
    @Synchronized
    fun alarmsOf(email: String) = alarms.filter { it.user.email == email }

    class Reply(val status: Int, val body: Any?)

    private fun ok(body: Any?) = Reply(200, body)

    private fun handle(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.path.removePrefix("/api/")
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else gson.fromJson(text, JsonObject::class.java)
        fun str(name: String) = body.get(name)?.takeIf { !it.isJsonNull }?.asString
        val post = exchange.requestMethod == "POST"

        when {
            path == "v3/ticker/24hr" -> return ok(ticker())
            post && path == "user/save" -> return ok(signUp(str("userName"), str("email"), str("pass")))
            post && path == "user/login" -> return ok(login(str("userName"), str("email"), str("pass"), str("appVersion")))
            post && path == "user/forget" ->
                return ok(mapOf("message" to if (users.any { it.email == str("email") }) "E" else "H"))
            post && path == "mobile/verify" -> {
                val user = users.firstOrNull { it.verification == str("verificationCode") && it.code == body.get("mailCode")?.asInt }
                user?.verified = true
                return ok(mapOf("message" to if (user == null) "DENIED" else "VERIFIED"))
            }
        }
        if (!path.startsWith("mobile/") && !path.startsWith("chat")) return Reply(404, null)
        val user = tokens[exchange.requestHeaders.getFirst("Authorization")] ?: return Reply(401, null)
        val id = path.substringAfterLast("/").toLongOrNull()
        val premium = user.premiumUntil?.isAfter(now()) == true

        return when {
            path == "mobile/checkCustomerPaymentStatus" -> ok(mapOf("freeStatus" to premium, "paymentStatus" to premium,
                "paymentEndDate" to if (premium) user.premiumUntil.toString() else "0"))
            post && path == "mobile/paymentInfo" -> {
                val months = when {
                    str("subscriptionId")!!.startsWith("six") -> 6L
                    str("subscriptionId")!!.startsWith("twelve") -> 12L
                    else -> 1L
                }
                user.premiumUntil = maxOf(user.premiumUntil ?: now(), now()).plusMonths(months)
                ok(mapOf<String, Any>())
            }
            path == "mobile/trackCoinList" -> ok(mapOf("symbolList" to coins.map { coinDetails(it, user) }))
            path.startsWith("mobile/favoriteCoin/delete/") -> { user.favourites.remove(id); ok(mapOf<String, Any>()) }
            path.startsWith("mobile/favoriteCoin/") -> { user.favourites.add(coin(id).id); ok(mapOf<String, Any>()) }
            path == "mobile/selectListMarket" -> ok(mapOf("marketList" to markets.map { mapOf("id" to it.key, "value" to it.value) }))
            path == "mobile/selectBoxOptions" -> ok(options(null, listOf(5L, 15L, 30L, 60L)))
            path.startsWith("mobile/staticAlertOptions/") -> ok(options(market(id), null))
            path.startsWith("mobile/ratioOptions/") -> ok(options(market(id), listOf(5L, 15L, 30L, 60L)))
            post && path == "mobile/periodicPriceAlert" ->
                saveAlarm(user, premium, "periodic", body, body.get("minuteCount").asLong, null, null)
            post && path == "mobile/staticAlert" ->
                saveAlarm(user, premium, "static", body, 0, body.get("price").asBigDecimal, str("type"))
            post && path == "mobile/userTrack" ->
                saveAlarm(user, premium, "ratio", body, body.get("minute").asLong, body.get("ratio").asBigDecimal, str("type"))
            path == "mobile/periodicPriceAlertList" -> ok(mapOf("data" to alarmsOf(user, "periodic").map {
                mapOf("periodicPriceTrackId" to it.id, "coin" to it.coin.symbol, "market" to markets[it.marketId],
                    "minuteCount" to it.minutes, "notificationType" to notificationOf(it)) }))
            path == "mobile/staticAlertList" -> ok(mapOf("data" to alarmsOf(user, "static").map {
                mapOf("userStaticTrackId" to it.id, "coin" to it.coin.symbol, "market" to markets[it.marketId],
                    "type" to it.type, "price" to it.value, "notificationType" to notificationOf(it)) }))
            path == "mobile/userTrackJobs" -> ok(mapOf("data" to alarmsOf(user, "ratio").map {
                mapOf("userTrackId" to it.id, "coin" to it.coin.symbol, "market" to markets[it.marketId], "minute" to it.minutes,
                    "type" to it.type, "ratio" to it.value, "notificationType" to notificationOf(it)) }))
            path.startsWith("mobile/periodicPriceAlert/delete/") -> deleteAlarm(user, "periodic", id)
            path.startsWith("mobile/staticAlert/delete/") -> deleteAlarm(user, "static", id)
            path.startsWith("mobile/userTrackJob/delete/") -> deleteAlarm(user, "ratio", id)
            path == "mobile/allAlertDelete" -> { alarms.removeAll { it.user == user }; ok(mapOf<String, Any>()) }
            path == "mobile/notification" -> {
                val size = query.getValue("size").toInt()
                ok(mapOf("data" to user.notifications.reversed().drop(query.getValue("page").toInt() * size).take(size)))
            }
            post && path == "mobile/pushToken" -> { user.pushToken = str("token"); Reply(200, null) }
            path == "chat" && post -> { addMessage(user, str("body"), null); ok(mapOf<String, Any>()) }
            path == "chat" -> ok(mapOf("refreshTime" to 10, "data" to messages.filter { it.coinId == null }.reversed().map(::messageDetails)))
            path == "chat/dictionaryTitles" -> ok(mapOf("titles" to coins.map {
                coinDetails(it, user) + ("name" to "${it.title} (${it.symbol.removeSuffix("USDT")})") }))
            path == "chat/getDictionaryMessage" -> {
                val coinMessages = messages.filter { it.coinId == query.getValue("coinId").toLong() }
                val size = query.getValue("size").toInt()
                ok(mapOf("totalPages" to (coinMessages.size + size - 1) / size, "totalElements" to coinMessages.size,
                    "data" to coinMessages.reversed().drop(query.getValue("page").toInt() * size).take(size).reversed().map(::messageDetails)))
            }
            post && path == "chat/postDictionaryMessage" -> {
                addMessage(user, str("body"), coin(body.get("coinId").asLong).id)
                ok(mapOf<String, Any>())
            }
            else -> Reply(404, null)
        }
    }

    private fun now() = ZonedDateTime.now(ZoneOffset.UTC)

    private fun coin(id: Long?) = coins.first { it.id == id }

    private fun market(id: Long?) = markets.keys.first { it == id }

    private fun signUp(userName: String?, email: String?, pass: String?): Map<String, Any?> {
        if (userName.isNullOrBlank() || email.isNullOrBlank() || pass.isNullOrBlank())
            return mapOf("message" to "User name, e-mail and password are needed")
        if (users.any { it.userName == userName || it.email == email })
            return mapOf("message" to "This user name or e-mail is taken")
        val user = User(nextId++, userName, email, pass, UUID.randomUUID().toString(), Random.nextInt(100000, 1000000))
        users.add(user)
        notify(user, "Welcome", "Welcome to BtcTracker, $userName", "Push")
        println("Verification code for $email: ${user.code}")
        return mapOf("message" to "", "verification" to user.verification)
    }

    private fun login(userName: String?, email: String?, pass: String?, version: String?): Map<String, Any?> {
        if (olderThan(version ?: "0", minVersion))
            return mapOf("check" to "H", "nickName" to "", "versionCheck" to "H", "storeLink" to "market://details?id=com.fennolia.tech.btctracker")
        val user = users.firstOrNull { (it.email == email || it.userName == userName) && it.pass == pass && it.verified }
            ?: return mapOf("check" to "H", "nickName" to "", "versionCheck" to "E")
        val token = "Bearer " + UUID.randomUUID()
        tokens[token] = user
        return mapOf("customerId" to user.id, "token" to token, "check" to "E", "nickName" to user.userName, "versionCheck" to "E")
    }

    private fun olderThan(version: String, minimum: String): Boolean {
        val a = version.split(".").map { it.toIntOrNull() ?: 0 }
        val b = minimum.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x < y
        }
        return false
    }

    private fun coinDetails(coin: Coin, user: User) = mapOf("id" to coin.id, "name" to coin.symbol,
        "userFav" to (coin.id in user.favourites), "lastPrice" to coin.price.toPlainString(), "priceChangePercent" to percent(coin))

    private fun percent(coin: Coin) = coin.price.subtract(coin.open).multiply(BigDecimal(100))
        .divide(coin.open, 3, RoundingMode.HALF_UP).toPlainString()

    private fun options(marketId: Long?, minutes: List<Long>?) = mapOf(
        "coinList" to coins.map { mapOf("symbol" to it.symbol, "id" to it.id, "price" to it.price) },
        "marketList" to markets.filter { marketId == null || it.key == marketId }.map { mapOf("id" to it.key, "value" to it.value) },
        "minute" to minutes,
        "notificationType" to notificationTypes.map { mapOf("id" to it.key, "value" to it.value) })

    private fun saveAlarm(user: User, premium: Boolean, kind: String, body: JsonObject, minutes: Long, value: BigDecimal?,
                          type: String?): Reply {
        val coin = coins.firstOrNull { it.id == body.get("coinId").asLong }
        val notification = body.get("notification").asString.toLongOrNull()
        if (!premium || coin == null || body.get("marketId").asLong !in markets || notification !in notificationTypes)
            return ok(mapOf("message" to "E"))
        alarms.add(Alarm(nextId++, kind, user, coin, body.get("marketId").asLong, notification!!, minutes, value, type))
        return ok(mapOf("message" to "S"))
    }

    private fun alarmsOf(user: User, kind: String) = alarms.filter { it.user == user && it.kind == kind }

    private fun notificationOf(alarm: Alarm) = listOf(mapOf("id" to alarm.notification, "value" to notificationTypes[alarm.notification]))

    private fun deleteAlarm(user: User, kind: String, id: Long?): Reply =
        if (alarms.removeIf { it.user == user && it.kind == kind && it.id == id }) Reply(200, null) else Reply(404, null)

    private fun notify(user: User, title: String, message: String, type: String) {
        user.notifications.add(mapOf("title" to title, "message" to message, "type" to type, "date" to now().toString()))
    }

    private fun addMessage(user: User, body: String?, coinId: Long?) {
        require(!body.isNullOrBlank()) { "empty message" }
        messages.add(Message(body, user.userName, now().toString(), coinId))
    }

    private fun messageDetails(m: Message) = mapOf("body" to m.body, "name" to m.name, "time" to m.time)

    /** Each call moves every price by up to 1 % and tells the users whose value alarms it crossed. */
    private fun ticker(): List<Map<String, String>> {
        for (coin in coins) {
            val before = coin.price
            val change = BigDecimal(Random.nextInt(-100, 101)).divide(BigDecimal(10000))
            coin.price = before.add(before.multiply(change)).setScale(before.scale(), RoundingMode.HALF_UP)
            for (alarm in alarms.filter { it.kind == "static" && it.coin == coin }) {
                val value = alarm.value!!
                val crossed = if (alarm.type == "Below") before > value && coin.price <= value
                else before < value && coin.price >= value
                if (crossed) notify(alarm.user, coin.symbol, "Price Change: ${coin.symbol} ${alarm.type} $value",
                    notificationTypes.getValue(alarm.notification))
            }
        }
        return coins.map { mapOf("symbol" to it.symbol, "lastPrice" to it.price.toPlainString(), "priceChangePercent" to percent(it)) }
    }
}

/** Starts the stand-in: arguments PORT (default 8080) and the oldest app version it accepts. */
fun main(args: Array<String>) {
    val backend = Backend(args.getOrNull(0)?.toInt() ?: 8080, args.getOrNull(1) ?: "1.0.0").start()
    println("Backend stand-in on ${backend.baseUrl} (ticker: ${backend.baseUrl}v3/ticker/24hr)")
    Thread.currentThread().join()
}
