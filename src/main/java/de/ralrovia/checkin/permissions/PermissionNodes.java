/*
 * Maps each permission the plugin checks to its node string; getNode and toString both return that
 * same string.
 */
package de.ralrovia.checkin.permissions;

public enum PermissionNodes{
    sign("checkin.sign.create"), areaSign("checkin.rangesign.create"), addJob("checkin.job.add"), debug("checkin.sign.debug"), job("checkin.job.use");
    
    private String node;
    
    private PermissionNodes(String node) {
        this.node = node;
    }
    
    public String getNode() {
        return this.node;
    }
    
    public String toString(){
        return node;
    }
    
}
