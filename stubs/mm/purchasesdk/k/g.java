// Billing stand-in: stands in for the billing SDK's network settings (it makes no connection).
package mm.purchasesdk.k;

public class g {

    private static int connectionTimeout;
    private static int socketTimeout;

    public static void setTimeout(int connection, int socket) {
        connectionTimeout = connection;
        socketTimeout = socket;
    }
}
