/*
 * Holds one table row with public fields. DefaultAcLogDao builds it when inserting a single string
 * and when reading rows back.
 */
package com.selberix.aclog;

class StatInfo {
	public int id;
	public byte[] data;
	public int priority;
	public long insertTime;
	public int extraInt;
	public String extraText;
	
    /**
     * Leaves extraInt at 0 and extraText null. DefaultAcLogDao uses this form for single inserts.
     */
    public StatInfo(int _id, byte[] data, int priority, long insertTime){
        this.id = _id;
        this.data = data;
        this.priority = priority;
        this.insertTime = insertTime;
    }
	
    public StatInfo(int _id, byte[] data, int priority, long insertTime, int extraInt, String extraText) {
        this(_id, data, priority, insertTime);
        this.extraInt = extraInt;
        this.extraText = extraText;
    }
}
