/*
 * Wraps the socket factory of a default-initialized TLS context so that each socket it creates has
 * only TLSv1.1 and TLSv1.2 enabled, when that socket is an SSLSocket. Each createSocket overload
 * delegates and then passes the result through enableTls; cipher suite queries go straight to the
 * delegate.
 */
package com;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    public SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");

        // Null arguments make the context use the default key managers, trust managers and random
        // source.
        context.init(null, null, null);

        this.delegate = context.getSocketFactory();
    }

    public final Socket enableTls(Socket socket) {
        // Sockets that are null or not an SSLSocket pass through unchanged; setEnabledProtocols
        // throws IllegalArgumentException if the platform does not support one of the listed
        // protocols.
        if (socket != null && (socket instanceof SSLSocket)) {
            SSLSocket sslSocket = ((SSLSocket) socket);
            sslSocket.setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        Socket socket = delegate.createSocket();
        enableTls(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        enableTls(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localAddress, localPort);
        enableTls(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        Socket socket = delegate.createSocket(address, port);
        enableTls(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        enableTls(socket);
        return socket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an existing connected socket; autoClose decides whether
        // closing the new socket also closes the given one.
        Socket newSocket = delegate.createSocket(socket, host, port, autoClose);
        enableTls(newSocket);
        return newSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
