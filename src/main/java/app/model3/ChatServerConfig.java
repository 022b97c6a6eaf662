/*
 * Holds the chat server connection settings from a service reply and turns them into an ordered
 * list of ports that callers pick by a rotation index. initPorts fills portsProtocol from ports or
 * port and can move a remembered port to the front; until it runs, getPortChat and
 * getConnectionUrl only have their fallbacks to return. getUserName and getPassword prefer the
 * secure_ fields, passed through UrlEncoder.decode, over the plain ones.
 */
package app.model3;

import android.text.TextUtils;

import app.data.ServiceResponse;
import api.parser.UrlEncoder;
import com.valtevel.woworker.beans.PortChat;
import com.google.gson.annotations.SerializedName;
import strings.StringDecoder;

import java.util.ArrayList;

public class ChatServerConfig extends ServiceResponse {
	@SerializedName("ip")
	private String ip=StringDecoder.decode(-566112508382653L);
	@SerializedName("port")
	private int port=0;
	@SerializedName("ports")
	private String ports=StringDecoder.decode(-566116803349949L);
	@SerializedName("username")
	private String username=StringDecoder.decode(-566121098317245L);
	@SerializedName("password")
	private String password=StringDecoder.decode(-566125393284541L);
	@SerializedName("secure_username")
	private String secureUsername=StringDecoder.decode(-566129688251837L);
	@SerializedName("secure_password")
	private String securePassword=StringDecoder.decode(-566133983219133L);
	@SerializedName("topic")
	private String topic=StringDecoder.decode(-566138278186429L);
	@SerializedName("tls")
	private boolean tls=false;
	@SerializedName("ports_protocol")
	private ArrayList<PortChat> portsProtocol;

	/**
	 * Starting with an empty list is what lets initPorts tell whether the ports were already
	 * filled.
	 */
	public ChatServerConfig() {
		portsProtocol=new ArrayList<>();
	}

	public String getPassword() {
		String pwd=password;
		// TextUtils.isEmpty is true for null or "", so the plain password is returned only when
		// securePassword is absent or empty.
		if(!TextUtils.isEmpty(securePassword)) pwd=UrlEncoder.decode(securePassword);
		return pwd;
	}

	public PortChat getPortChat(int rotation) {
		PortChat port;
		try {
			port=portsProtocol.get(rotation);
		}catch (IndexOutOfBoundsException e){
			port=new PortChat(StringDecoder.decode(-566185522826685L), 0);
		}
		return port;
	}

	public String getConnectionUrl(int rotation) {
		PortChat portChat;
		try {
			portChat=portsProtocol.get(rotation);
		}catch (IndexOutOfBoundsException e){
			// An out-of-range rotation falls back to the first entry, and with no entries to the
			// single port field, so a URL can be built even before initPorts.
			if(portsProtocol.size()>0){
				portChat=portsProtocol.get(0);
			}else {
				portChat=new PortChat(String.valueOf(port), 0);
			}
		}
		// This local port shadows the int field; the field is only read in the fallback above.
		String port=portChat.getPort();
		if(port.contains(StringDecoder.decode(-566151163088317L))) port+=StringDecoder.decode(-566168342957501L);
		// The URL is the entry's protocol, then ip, a separator from StringDecoder, then the port
		// text.
		return portChat.protocol()+ip+StringDecoder.decode(-566176932892093L)+port;
	}

	public void initPorts(String portRestore) {
		// Filling only an empty list means repeated calls keep the earlier entries instead of
		// adding duplicates.
		if(portsProtocol.size()==0){
			if(TextUtils.isEmpty(ports)){
				portsProtocol.add(new PortChat(String.valueOf(port), 0));
			}else {
				// String.split takes a regular expression; each piece becomes one entry, in the
				// order it appears in ports.
				String[] split=ports.split(StringDecoder.decode(-566142573153725L));
				for (String portD : split) {
					portsProtocol.add(new PortChat(String.valueOf(portD),0));
				}
			}
		}
		if(!TextUtils.isEmpty(portRestore)){
			moveToFront(portRestore);
		}
	}

	private void moveToFront(String portStr) {
		boolean swapped=false;
		// The loop stops after the first match; e.g. ports a, b, c restored with "c" become c, a,
		// b, and a port not in the list leaves the order unchanged.
		for(int i=0;!swapped && i<portsProtocol.size();i++){
			PortChat portChat=portsProtocol.get(i);
			if(portChat.getPort().equals(portStr)){
				portsProtocol.remove(portChat);
				portsProtocol.add(0, portChat);
				swapped=true;
			}
		}
	}

	public String getTopic() {
		return topic;
	}

	public String getUserName() {
		String usr=username;
		if(!TextUtils.isEmpty(secureUsername)) usr=UrlEncoder.decode(secureUsername);
		return usr;
	}

	public int getPortCount() {
		return portsProtocol.size();
	}
}
