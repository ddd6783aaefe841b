/*
 * Runs a background loop that receives UDP datagrams, parses each as XML and reads LIP, MID and
 * VER from its first ims element. When MID equals the stored LocationWiseNew.macid, the stored
 * address and version are updated. That happens directly if the IP is unchanged, or, if the IP has
 * moved, only after XMLfunctions.VerifyMacIdand reports status Valid.
 */
package com.melmeria.mid.android.imscp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UdpMessageReceiver extends Thread {    
	/**
	 * Must already be bound when the thread starts, since receive blocks on it.
	 */
	public DatagramSocket socket;
	public String  Responsestatus;    
	public UdpMessageReceiver(DatagramSocket datagramSocket) throws SocketException    
	{        
		socket = datagramSocket;    
	}    
	/**
	 * Any IOException from receive ends the thread, because it is only printed here.
	 */
	public void run() {        
		try {            
			listenForResponses(socket);        
		} catch (SocketException e) {            
			e.printStackTrace();        
		} catch (IOException e) {            
			e.printStackTrace();        
		}    
	}    
	private void listenForResponses(DatagramSocket socket) throws java.io.IOException 
	{        
		// One 9000-byte buffer is reused for every packet. A longer datagram is truncated to fit,
		// and getLength limits the string to the bytes actually received.
		byte[] ReceiveBuf=new byte[9000];       
		// LogOut is checked only between packets, because receive blocks until a datagram arrives
		// or an exception is thrown.
		while(!Loginscreen.LogOut)
		{            
			DatagramPacket packet = new DatagramPacket(ReceiveBuf, ReceiveBuf.length);            
			socket.receive(packet);            
			// Bytes are decoded with the platform default charset.
			String message = new String(packet.getData(), 0, packet.getLength());          
			Document docc = XMLfunctions.XMLfromString(message);            
			if(docc != null)            
			{                
				Element ee2 = (Element) docc.getElementsByTagName("ims").item(0);                
				// ---------- Get the IP, MAC id and version of the gateway
				String ipadress = XMLfunctions.getValue(ee2, "LIP");                
				String macid = XMLfunctions.getValue(ee2, "MID");  
				String Version = XMLfunctions.getValue(ee2, "VER");
				System.out.println("IP Address:  "+ipadress+ "   MACID"+macid+"Loginscreen.currentmacid "+Loginscreen.currentmacid);                
				// Verify the mac-id                
				if(LocationWiseNew.macid.equals(macid))                
				{   
					System.out.println("GatewayVersion :"+Version);
					// If IP is not the same for the same gateway, verify the gateway again
					if(!LocationWiseNew.ipadress.equals(ipadress))                    
					{                        
			// A reply that is not XML or holds no ims element verifies nothing, whatever an earlier
			// check answered.
			Responsestatus = "failure";
			String result = XMLfunctions.VerifyMacIdand(ipadress,macid);                        
			Document docc1 = XMLfunctions.XMLfromString(result);                        
			if(docc1 != null)
			{
			NodeList nodess = docc1.getElementsByTagName("ims");                        
			// If several ims elements come back, the last one's status wins.
			for(int i = 0; i < nodess .getLength() ; i++)                        
			{  
				Element ee1 = (Element) nodess.item(i);                            
				Responsestatus = XMLfunctions.getValue(ee1, "status");                            
			}
			}
			// The comparison is case-sensitive; any status other than Valid leaves the stored
			// gateway unchanged.
			if(Responsestatus.equals("Valid") )                        
			{                            
				LocationWiseNew.macid = macid;                            
				LocationWiseNew.ipadress = ipadress;                            
				LocationWiseNew.GatewayVersion= Version;
			}else if(Responsestatus.equals("failure"))                        
			{                            
			}                         
		}else
			{        
			// Same gateway at the same address, so only the stored version can actually change
			// here.
			LocationWiseNew.macid = macid;                    
			LocationWiseNew.ipadress = ipadress; 
			LocationWiseNew.GatewayVersion= Version;
		}            
		}                                                                                                            
		}
		} //end of while loop                                                                                                
	}
}
