/*
 * Abstract base that serializes a packet by allocating getDataLength bytes and letting the
 * subclass's writeTo fill them from index 0.
 */
package ca.syberia.packet;

import ca.syberia.util.InvalidInputException;

public abstract class Packet implements Packable {
	
    public byte[] toBytes(){                
    	// getDataLength must cover every byte writeTo writes from index 0, or writeTo runs past
    	// the array.
    	byte[] dest = new byte[getDataLength()]; 	    	
        writeTo(dest,0);
        return dest;
    }    
	
	public abstract int getDataType(); 
	public abstract int getDataLength();
	public abstract void writeTo(byte[] dest,int index);
	public abstract void readFrom(byte[] src,int index,int len) throws InvalidInputException;	
}
