/*
 * Forwards file-system change events to the owning ResourceAccessor's listener as a single
 * onFinished call. State, parent and flag changes are forwarded only for directories or for
 * readable resources whose type code is 6 or 1; name changes are forwarded for every source. The
 * listener is looked up on each event, so a handler set later through setListener takes effect
 * without registering this tracker again.
 */
package com.vallaren.grid.model;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ChangeListener;

final class DirtyTracker implements ChangeListener {
	public void onStateChanged(Resource source, boolean redirect) {
		if (source.isDirectory()) {
			ResourceAccessor.getListener(accessor).onFinished();
		}
		else if (source.isReadable()) {
			// The cast expects every readable non-directory source to be an AbstractResource;
			// cases 6 and 1 fall through to one shared call and other types are ignored.
			switch ((((AbstractResource) source).getResourceType())) {
				case 6:
				case 1:
					ResourceAccessor.getListener(accessor).onFinished();
			}
		}
	}

	public void onNameChanged(Resource source, String oldName) {
		ResourceAccessor.getListener(accessor).onFinished();
	}

	public void onParentChanged(Resource source, AbstractDirectory document) {
		if (source.isDirectory()) {
			ResourceAccessor.getListener(accessor).onFinished();
		}
		else if (source.isReadable()) {
			switch ((((AbstractResource) source).getResourceType())) {
				case 6:
				case 1:
					ResourceAccessor.getListener(accessor).onFinished();
			}
		}
	}

	public void onFlagChanged(Resource source, boolean redirect) {
		if (source.isDirectory()) {
			ResourceAccessor.getListener(accessor).onFinished();
		}
		else if (source.isReadable()) {
			switch ((((AbstractResource) source).getResourceType())) {
				case 6:
				case 1:
					ResourceAccessor.getListener(accessor).onFinished();
			}
		}
	}

	private final ResourceAccessor accessor;

	DirtyTracker(ResourceAccessor accessor) {
		this.accessor = accessor;
	}
}
