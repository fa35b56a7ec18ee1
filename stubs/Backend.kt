// A plain stand-in for the app's server, for runs and tests only: it answers every request with a
// JSON object of what it received (method, path with the query, cookie, agent and body).
package stubs

import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress

import org.json.JSONObject

public object Backend {
    public fun start(port: Int): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange ->
            val answer = JSONObject()
                .put("method", exchange.requestMethod)
                .put("path", exchange.requestURI.toString())
                .put("cookie", exchange.requestHeaders.getFirst("Cookie"))
                .put("agent", exchange.requestHeaders.getFirst("User-Agent"))
                .put("body", exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                .toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        return server
    }
}
