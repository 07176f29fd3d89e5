/*
 * Receives results and failures from the session's background tasks. Those tasks send
 * WireException to onIoFailure, IOException to onRemoteFailure and FrameException to onError. The
 * one exception is the file-row fetch, which reports frame failures through onFileReady.
 */
package com.vallaren.o3.debugger;

/**
 * Callbacks for the results and failures of a debug session.
 *
 */
public interface RemoteListener {
	
    public void onIoFailure(Exception ex);
    public void onRemoteFailure(Exception ex);
    public void onConnected();
    public void onDisconnected();
    public void onError(Exception ex);

    public void onMessage(String msg);
    public void onFinished();
    public void onComplete();
    
    /**
     * onFileRows carries parallel arrays, where names[i] labels values[i].
     */
    public void onFileRows(RemoteFile file, String[] names, RemoteValue[] values);
    public void onFileReady(RemoteFile file);
    public void onRowsFetched(RemoteValue value, String[] names, RemoteValue[] values);
    
    /**
     * The files array may be empty when the entry has no headers.
     */
    public void onFilesListed(RemoteEntry entry, RemoteFile[] files);
    public void onEntriesReady(RemoteEntry[] entries);
    public void onEntriesListed(RemoteEntry[] entries, RemoteEntry entry, MethodKey key, RemotePath path);
    public void onFileStat(RemoteFile file, RemotePath path);
    /**
     * offset is the start of the page that was read, or 0 for a value with no pages.
     */
    public void onValuesReady(RemoteValue page, int offset, RemoteValue values[]);
    public void onValueReady(RemoteValue value);
    public void onNamesListed(String[] names);
    public void onNamedRows(String name, String names[], RemoteValue values[]);
}
