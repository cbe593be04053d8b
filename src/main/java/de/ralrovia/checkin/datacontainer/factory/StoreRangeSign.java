/*
 * Persists the auto-checkout sign container to checkOutSigns.map in the plugin data folder using
 * Java object serialization. readCheckOut first makes sure the file exists, then deserializes it,
 * and falls back to a new empty container on any failure. saveCheckOut replaces the file with a
 * fresh serialized copy. Both public methods use checkCreateStruct to create the file when it is
 * missing.
 */
package de.ralrovia.checkin.datacontainer.factory;

import de.ralrovia.checkin.CheckIn;
import de.ralrovia.checkin.datacontainer.autocheckout.AutoCheckOutSignContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class StoreRangeSign {
	
	/**
	 * Reads the AutoCheckOutSignContainer from disk
	 * 
	 * @return AutoCheckOutSignContainer
	 */
	public static AutoCheckOutSignContainer readCheckOut(){
	    CheckIn plugin = CheckIn.getPlugin();
		ObjectInputStream oin = null;
		FileInputStream fin = null;
		AutoCheckOutSignContainer autoSignOutContainer;
	    
	    String path = plugin.getDataFolder() + File.separator + "checkOutSigns.map";
	    // A file created here is empty and has no serialization header, so the ObjectInputStream
	    // constructor throws and the catch returns an empty container; the first run therefore
	    // always starts empty.
	    checkCreateStruct(path);
	    
	    try{
	    	fin = new FileInputStream(path);
	    	oin = new ObjectInputStream(fin);
	    	autoSignOutContainer = (AutoCheckOutSignContainer) oin.readObject();
	    }catch(Exception e){
	    	plugin.log("Error on loading checkOutSigns.map . Creating empty map.");
	    	autoSignOutContainer = new AutoCheckOutSignContainer();
	    }finally{
	    	try {
	    		// Closing the object stream also closes the wrapped file stream, so fin is closed
	    		// on its own only when the ObjectInputStream constructor failed.
	    		if(oin != null){
	    			oin.close();
	    		}else if(fin != null){
	    			fin.close();
	    		}
			} catch (IOException e) {
				plugin.log("Error on loading checkOutSigns.map . Creating empty map.");
			}
	    }
	    return autoSignOutContainer;	
	}
	
	
	/**
	 * Saves the given AutoCheckOutSignContainer
	 * @param autoSignOutContainer to save
	 */
	public static void saveCheckOut(AutoCheckOutSignContainer autoSignOutContainer){
	    CheckIn plugin = CheckIn.getPlugin();
	    String path = plugin.getDataFolder() + File.separator + "checkOutSigns.map";
   
	    // The old file is removed and created again empty before the stream opens, so nothing of
	    // the previous content remains even if writing fails.
	    File file = new File(path);
	    file.delete();
	    ObjectOutputStream oout = null;
	    checkCreateStruct(path);
	    
	    try{
	    	oout = new ObjectOutputStream(new FileOutputStream(path));
	    	oout.writeObject(autoSignOutContainer);
	    }catch(IOException e){
	    	plugin.log("Error on saving checkOutSigns.map");
	    }finally{
	    	try {
				if(oout != null){
					oout.close();
				}
			} catch (IOException e) {
				plugin.log("Error on saving checkOutSigns.map");
			}
	    }
	}
	
	
	
	/**
	 * Creates needed files on not yet created.
	 * @return true if a new file was created, false if not
	 */
	private static boolean checkCreateStruct(String path){
    	// Returns true only when the file was missing and createNewFile did not throw; an existing
    	// file is left untouched.
    	CheckIn plugin = CheckIn.getPlugin();
		
    	File file = new File(path);
    	if(!file.exists()){
    		try {
				file.createNewFile();
				return true;
			} catch (IOException e) {
				plugin.log("Could not create playerjobs.yml. Please do manually.");
				return false;
			}
    	}
    	return false;
	}
}
