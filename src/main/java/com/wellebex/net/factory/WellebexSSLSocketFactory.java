/*
 * Builds the SSL socket factory for HTTP connections from boolean and string resources.
 * getWellebexSSLSocketFactory reads the trust and mutual switches and picks one of four setups:
 * system CAs or a bundled server certificate to check the server, each with or without a bundled
 * client key store for mutual authentication. In trust mode the constructors also build a local
 * TLS SSLContext that createSocket uses; otherwise sockets come from the superclass, which holds
 * the given stores. Any setup failure falls back to
 * DefaultSSLSocketFactory.getFixedSocketFactory().
 */
package com.wellebex.net.factory;

import android.content.Context;

import com.wellebex.asynchttp.BaseSSLSocketFactory;
import com.wellebex.asynchttp.DefaultSSLSocketFactory;
import com.wellebex.net.R;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class WellebexSSLSocketFactory extends BaseSSLSocketFactory {
	/**
	 * Initialised only when isSSLTrust is true; in the other mode createSocket never reads it.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");
	private boolean isSSLTrust = false;
	/**
	 * Server-only authentication: the trust store goes to the superclass, and in trust mode the
	 * local context uses the system CAs with no client key managers.
	 */
	public WellebexSSLSocketFactory(KeyStore truststore, boolean isSSLTrust) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException, CertificateException, FileNotFoundException, IOException {
		super(truststore);
		this.isSSLTrust = isSSLTrust;
		if (isSSLTrust) {
			sslContext.init(null, systemTrustManagers(), null);
		}
	}
	
	/**
	 * Mutual authentication: the key store supplies the client certificate. In trust mode the
	 * local context pairs key managers from that store and password with the system trust
	 * managers; otherwise both stores are left to the superclass.
	 */
	public WellebexSSLSocketFactory(KeyStore keystore, String keystorePassword, KeyStore truststore, boolean isSSLTrust) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(keystore, keystorePassword, truststore);
		this.isSSLTrust = isSSLTrust;
		if (isSSLTrust) {
			KeyManagerFactory tmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			tmf.init(keystore, keystorePassword == null ? null : keystorePassword.toCharArray());

			sslContext.init(tmf.getKeyManagers(), systemTrustManagers(), null);
		}
	}

	/** 系统默认的证书库(CA)验证服务器证书 */
	private static TrustManager[] systemTrustManagers() throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default CA store.
		trustFactory.init((KeyStore) null);
		return trustFactory.getTrustManagers();
	}

    /**
     * Reads a raw resource as an X.509 certificate and wraps it in a one-entry key store; any
     * error is printed and the method returns null.
     */
    private static KeyStore getTrustKeyStore(Context context, int raw){
    	KeyStore trustKeyStore = null;
    	InputStream inputStream  = null;  
        try {
        	//读出服务器证书中的公钥数字证书
        	inputStream = context.getResources().openRawResource(raw);
        	trustKeyStore = getKeystoreOfCA(inputStream);
        }catch(Exception e){
        	 e.printStackTrace(); 
        }finally{
        	try {
        		if(inputStream != null){
        			inputStream.close(); 
        		}
			} catch (Exception e) {
				e.printStackTrace();
			}         
        }
        return trustKeyStore;
    }
    
	private static KeyStore getKeystoreOfCA(InputStream inputStream) {
		InputStream caInput = null;
        Certificate ca = null;
        KeyStore keyStore = null;
        try { 
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			caInput = new BufferedInputStream(inputStream);
			ca = cf.generateCertificate(caInput);
		} catch (CertificateException e) {
			e.printStackTrace();
		} finally {
			try {
				caInput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        
		try {
			// An empty PKCS12 store from the BC provider is initialised by load with null
			// arguments, then the certificate is added under the alias trust; a failure is printed
			// and the store, possibly null, is still returned.
			keyStore = KeyStore.getInstance("PKCS12", "BC");
			keyStore.load(null, null);
			keyStore.setCertificateEntry("trust", ca);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return keyStore;
	}

    /**
     * Loads a PKCS12 client key store from a raw resource with the given password, or with none
     * when it is null; a failure is printed and may leave the result null or unloaded.
     */
    private static KeyStore getClientKeyStore(Context context, int raw, String keyStorePsw) {
    	KeyStore clientKeyStore = null;
    	InputStream inputStream = null;
    	try {
    		clientKeyStore = KeyStore.getInstance("PKCS12");
    		//加载客户端证书，双向认证需要此步骤
    		inputStream = context.getResources().openRawResource(raw);
    		clientKeyStore.load(inputStream, keyStorePsw == null ? null :  keyStorePsw.toCharArray());
    	 } catch (Exception e) {
    		 e.printStackTrace(); 
    	 } finally{
    		 try {
    			 if(inputStream != null){
    				 inputStream.close();                
    			 }
    		 } catch (Exception e) {
    			 e.printStackTrace();
    		 }                
    	 }
    	return clientKeyStore;
    }

	@Override  
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		Socket createSocket = null;
		// Trust mode layers TLS from the local context over the existing socket, using the host
		// the caller asked for.
		if(isSSLTrust){
			createSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}else{
			// The inherited domain, when set, replaces the requested host, and a :port suffix is
			// cut off, so example.org:8443 becomes example.org; if that attempt throws, the full
			// domain string is tried.
			if(domain != null && domain.length() > 0){
				if(domain.contains(":")){
					try{
						createSocket = super.createSocket(socket, domain.substring(0, domain.indexOf(":")), port, autoClose);
					}catch(Exception e){
						createSocket = super.createSocket(socket, domain, port, autoClose);
					}
				}else{
					createSocket = super.createSocket(socket, domain, port, autoClose);
				}
			}else{
				createSocket = super.createSocket(socket, host, port, autoClose);
			}
		}
		return createSocket;
	}
	@Override
	public Socket createSocket() throws IOException {
		Socket createSocket = null;
		// The unconnected socket comes from the same source as in the layered overload, so both
		// follow the trust switch.
		if(isSSLTrust){
			createSocket = sslContext.getSocketFactory().createSocket();
		}else{
			createSocket = super.createSocket();
		}
		return createSocket;
	}
	
	public static SSLSocketFactory getWellebexSSLSocketFactory(Context context){
		// These defaults (trust on, mutual off, no password) remain for any value not yet read
		// when the try block below throws.
		boolean isSSLTrust = true;  
		boolean isSSLMutual = false;
		String keyStorePsw = null;
		SSLSocketFactory sslSocketFactory = null;
		try{
			isSSLTrust = context.getResources().getBoolean(R.bool.wellebex_app_net_ssl_trust);
			isSSLMutual = context.getResources().getBoolean(R.bool.wellebex_app_net_ssl_mutual);
			keyStorePsw = context.getResources().getString(R.string.wellebex_app_net_ssl_mutual_psw);
			// The password resource is passed through Base64DataSecurityFacyory.decryptionData
			// before it is used.
			keyStorePsw = new Base64DataSecurityFacyory().decryptionData(keyStorePsw);
		} catch(Exception ignor) {
		}
		// Trust on pairs the system CAs with the local TLS context; trust off gives the superclass
		// the certificate from R.raw.sever; mutual on adds the R.raw.client store and the decoded
		// password.
		try{
			
	 		if(isSSLTrust && !isSSLMutual){//使用系统默认证书验证服务器，单向认证
	 			sslSocketFactory = new WellebexSSLSocketFactory(DefaultSSLSocketFactory.getDefaultKeystore(), isSSLTrust);
	 		}else if(isSSLTrust && isSSLMutual){//使用系统默认证书验证服务器，双向认证
	 			sslSocketFactory = new WellebexSSLSocketFactory(WellebexSSLSocketFactory.getClientKeyStore(context, R.raw.client, keyStorePsw),  keyStorePsw, DefaultSSLSocketFactory.getDefaultKeystore(), isSSLTrust);
	 		}else if(!isSSLTrust && !isSSLMutual){//验证服务器的证书，单向认证
	 			sslSocketFactory = new WellebexSSLSocketFactory(WellebexSSLSocketFactory.getTrustKeyStore(context, R.raw.sever), isSSLTrust);
	 		}else{ 
	 			sslSocketFactory = new WellebexSSLSocketFactory(WellebexSSLSocketFactory.getClientKeyStore(context, R.raw.client, keyStorePsw),  keyStorePsw, WellebexSSLSocketFactory.getTrustKeyStore(context, R.raw.sever), isSSLTrust);//验证服务器的证书，双向认证
	 		}
	 		
            // 设置主机名验证  
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);  
		} catch(Exception e){
			// Reached when building the factory or setting the strict hostname verifier, which
			// requires the certificate host to match, throws any exception.
			sslSocketFactory = DefaultSSLSocketFactory.getFixedSocketFactory();
		}
		return sslSocketFactory;
	}
}
