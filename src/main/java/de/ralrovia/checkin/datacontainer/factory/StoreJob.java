package de.ralrovia.checkin.datacontainer.factory;

import de.ralrovia.checkin.CheckIn;
import de.ralrovia.checkin.datacontainer.job.PlayerJobMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the player-to-job map in playerjobs.map in the plugin data folder, using Java object
 * serialization.
 */
public class StoreJob{

	/**
	 * Reads the Job Map from playerjobs.map and deletes the file once it was read.
	 * 
	 * @return the loaded Job Map, or an empty one if loading failed.
	 */
	public static PlayerJobMap readJobs(){
	    PlayerJobMap jobMap = new PlayerJobMap();
	    ObjectInputStream oin = null;
	    FileInputStream fin = null;
	    boolean loaded = false;
	    
	    CheckIn plugin = CheckIn.getPlugin();
	    
	    String path = plugin.getDataFolder() + File.separator + "playerjobs.map";
	    // The file is created first so that opening it cannot fail for a missing file. A new empty
	    // file then fails at the stream header, and the empty map is returned.
	    checkCreateStruct(path);
	    
	    try{
	    	fin = new FileInputStream(path);
	    	oin = new ObjectInputStream(fin);
	    	jobMap = (PlayerJobMap) oin.readObject();
	    	loaded = true;
	    }catch(Exception e){
	    	plugin.log("Error on loading playerjobs.map . Creating empty map.");
	    }finally{
	    	try {
	    		// The file is deleted only if the map was read from it. Until saveJobs runs, the map
	    		// exists only in memory.
	    		if(oin != null){
	    			oin.close();
	    		}else if(fin != null){
	    			fin.close();
	    		}
	    		if(loaded){
	    	    	File file = new File(path);
	    	    	file.delete();
	    		}
			} catch (IOException e) {
				plugin.log("Error on loading playerMap.map . Creating empty map.");
			}
	    }
	    
	    return jobMap;
	}
	
	
	/**
	 * Saves the given Job Map to playerjobs.map.
	 * 
	 * @param jobMap to save
	 */
	public static void saveJobs(PlayerJobMap jobMap){
	    CheckIn plugin = CheckIn.getPlugin();
	    String path = plugin.getDataFolder() + File.separator + "playerjobs.map";
	    
	    ObjectOutputStream oout = null;
	    // FileOutputStream truncates an existing file, so the old contents are replaced by the new
	    // object.
	    checkCreateStruct(path);
	    
	    try{
	    	oout = new ObjectOutputStream(new FileOutputStream(path));
	    	oout.writeObject(jobMap);
	    }catch(IOException e){
	    	plugin.log("Error on saving playerjobs.map");
	    }finally{
	    	try {
				if(oout != null){
					oout.close();
				}
			} catch (IOException e) {
				plugin.log("Error on saving playerjobs.map");
			}
	    }
	}
	
	
	/**
	 * Creates needed files on not yet created.
	 * @return true if a new file was created, false if not
	 */
	private static boolean checkCreateStruct(String path){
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
