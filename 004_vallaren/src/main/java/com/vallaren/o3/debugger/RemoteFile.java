package com.vallaren.o3.debugger;

import com.vallaren.link.client.FrameHeader;

/**
 * A single file in the debug transport.
 *
 */
public class RemoteFile {
    
    private MethodKey metadata;
    
    private FrameHeader record;
    
    private long offset;
    
    /**
     * Check if two RemoteFiles are equal, comparing the payload length of their records.
     * 
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof RemoteFile)) {
            return false;
        }
        return (((RemoteFile)o).record.payloadLength == this.record.payloadLength);
    }
    
    public boolean matches(RemoteFile peer) 
    {
	MethodKey leftMetadata = getMetadata(), rightMetadata = peer.getMetadata();
	return (leftMetadata.getRecord().equals(rightMetadata.getRecord()) && 
		leftMetadata.getMethodName().equals(rightMetadata.getMethodName()) && 
		leftMetadata.getSignature().equals(rightMetadata.getSignature()));
    }
    
    public MethodKey getMetadata() {
	return metadata;
    }
    
    /**
     * Gets the frame header of the file.
     * 
     */
    FrameHeader getRecord() {
        return record;
    }

    /**
     * Gets the id of the entry the file was listed from.
     * 
     */
    long getOffset() {
        return offset;
    }

    /**
     * Generate a hashCode for the file from the payload length of its record.
     * 
     */
    public int hashCode()
    {
        return ((int)record.payloadLength)^(int)(record.payloadLength >> 32);
    }
    
    RemoteFile(FrameHeader record, long offset, MethodKey metadata)
    {
        this.metadata = metadata;
        this.record = record;
        this.offset = offset;
    }
    
    public String toString()
    {
        return metadata.toString();
    }

}
