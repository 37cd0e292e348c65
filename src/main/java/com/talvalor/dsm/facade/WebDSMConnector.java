/*
 * Sends facade requests either to an in-process model or to a server over HTTP, chosen by a static
 * flag that starts in local mode. sendRequest packs the type, action and named parameters into one
 * map and routes it. Both routes expect a map reply whose queue entry is applied to StateClient
 * before the rest is returned. setUrl must be called before switching to server mode, since each
 * server request opens a fresh connection to the stored URL.
 */
package com.talvalor.dsm.facade;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class WebDSMConnector {
	
	private static URL url = null;
	private static String session = null;
	/**
	 * True routes requests to the in-process model; false routes them to the server URL.
	 */
	private static boolean isLocalState = true;
	
		
	public static void setLocalState(boolean state) {
		isLocalState = state;
	}
	
	
	public static void setUrl(URL u, String sess) {
		url = u;
		session = sess;
	}

	
	public static String getUrlString() {
		if (isLocalState) {
			return "standalone";
		}
		// In server mode this throws if setUrl has not set a URL.
		return url.toString();
	}


	static HttpURLConnection openConnection() {
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			
			if (session != null) {
				// Attaches the stored session id as a cookie on every request.
				conn.setRequestProperty("Cookie", "JSESSIONID=" + session);
			}
			
			return conn;
		} catch (IOException e) {
			e.printStackTrace();
			// Failures are rethrown unchecked, so callers never receive a null connection.
			throw new RuntimeException("Connection can not be established");
		}
	}
	
	
	public static HashMap<String, Object> sendRequest(String type, String action, String[] params, Object[] values) {
		HashMap<String, Object> msg = new HashMap<String, Object>();		
		msg.put("action", action);
		msg.put("type", type);
		
		if (Helper.DEBUG) {
			System.out.println("WebDSMConnector.message: action=" + action);
			System.out.println("WebDSMConnector.message: type=" + type);			
		}

		// params and values are read pairwise, so values must be at least as long as params; null
		// values are left out, so the receiver sees those keys as absent.
		for (int i = 0; i < params.length; i++) {
			if (Helper.DEBUG) {
				System.out.println("WebDSMConnector.message: " + params[i] + "=" + StateClient.ObjectToString(values[i]));
			}
			
			if (values[i]!=null) {
				msg.put(params[i], values[i]);
			}
		}
		
		
		if (isLocalState) {				
			return sendRequestLocal(msg);				 
		} else {				
			return sendRequestServer(msg);
		}
	}
	

	private static HashMap<String, Object> sendRequestServer(HashMap<String, Object> msg) {
		HttpURLConnection con = openConnection();

		try {
			ObjectOutputStream outDataStream = new ObjectOutputStream(con.getOutputStream());
			outDataStream.writeObject(msg);
			// The request body is written and closed before the response is read, as
			// HttpURLConnection needs.
			outDataStream.close();

			ObjectInputStream inObjStream = new ObjectInputStream(con.getInputStream());

			Object returnValue = inObjStream.readObject();
			
			inObjStream.close();			
			
			HashMap<String, Object> result = (HashMap<String, Object>)returnValue; 
			// The queue is applied to the cache and then removed, so callers only see the direct
			// reply.
			processResponceQueue((ArrayList<HashMap<String, Object>>)result.get("queue"));
			result.remove("queue");
			return result;
		} catch (IOException e) {
			e.printStackTrace();		
			// I/O and deserialisation failures return null, and disconnect still runs in finally.
			return null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();		
			return null;
		} finally {
			con.disconnect();
		}				
	}
	
	
	private static HashMap<String, Object> sendRequestLocal(HashMap<String, Object> msg) {
		try {
	    	// Looks up the in-process model classes by name and gets the model instance from a
	    	// static getModel method.
	    	Class cSModel = Class.forName("com.selredex.sdss.mcda.facade.Model");
	    	Class cLSM = Class.forName("com.selredex.sdss.mcda.facade.LocalServModel");
	    	java.lang.reflect.Method meth1 = cLSM.getMethod("getModel", new Class[] {});    	
	    	Object lsm = meth1.invoke(null, new Object[] {});
	    	
	    	Class cMAM = Class.forName("com.selredex.sdss.mcda.facade.dummy.MapAccessManager");
	    	
	    	Class cSAM = Class.forName("com.selredex.sdss.mcda.facade.dummy.SpAltsManager");
	    	
	    	Class cMP = Class.forName("com.selredex.sdss.mcda.facade.MessageProcessor");
	    	java.lang.reflect.Method meth2 = cMP.getMethod("process", new Class[] {HashMap.class, cSModel, cMAM, cSAM});
	    	
	    	// The static process method is called with the message, the model, and null for its
	    	// two manager arguments.
	    	Object returnValue = meth2.invoke(null, new Object[] {msg, cSModel.cast(lsm), null, null});	    	
	    	
	    	HashMap<String, Object> result = (HashMap<String, Object>)returnValue; 
			processResponceQueue((ArrayList<HashMap<String, Object>>)result.get("queue"));
			result.remove("queue");    	
	    	return result;
	    		    	
		} catch (ClassNotFoundException e) {
			// Each reflection failure, including an exception thrown inside process, is printed
			// and turned into a null result.
			e.printStackTrace();		
			return null;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();		
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();		
			return null;
		} catch (InvocationTargetException e) {
			e.printStackTrace();		
			return null;
		}
	}

	
	private static void processResponceQueue(ArrayList<HashMap<String, Object>> queue) {
		// A missing or empty queue leaves the cache untouched.
		if (queue==null || queue.isEmpty()) {
			return;
		}
		
		// Entries apply in order, so a later full-state entry discards branch updates that came
		// before it.
		for (int i=0; i<queue.size(); i++) {
			HashMap<String, Object> msg= queue.get(i);
			
			String branch = (String)msg.get("branch");
			Long id = (Long)msg.get("id");					
			HashMap<String, Object> data = (HashMap<String, Object>)msg.get("data");
			
			// The full marker matches case-insensitively; any other branch name is stored as
			// given, with the id choosing between whole-branch and per-id replacement.
			if (StateClient.BRANCH_FULL.equalsIgnoreCase(branch)) {
				StateClient.updateFullState(data);		
			} else {
				StateClient.updateBranchMap(branch, data, id);				
			}
		}
	}
}
