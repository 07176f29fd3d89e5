package com.vallaren.grid.model;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ChangeListener;

final class DirtyTracker implements ChangeListener {
	public void onChange(Resource source, boolean redirect) {
		if (source.isHidden()) {
			ResourceAccessor.getListener(accessor).onFinished();
		}
		else if (source.canRead()) {
			switch ((((AbstractResource) source).getKind())) {
				case 6:
				case 1:
					ResourceAccessor.getListener(accessor).onFinished();
			}
		}
	}

	public void onRename(Resource source, String oldName) {
		ResourceAccessor.getListener(accessor).onFinished();
	}

	public void onOpen(Resource source, AbstractDirectory document) {
		if (source.isHidden()) {
			ResourceAccessor.getListener(accessor).onFinished();
		}
		else if (source.canRead()) {
			switch ((((AbstractResource) source).getKind())) {
				case 6:
				case 1:
					ResourceAccessor.getListener(accessor).onFinished();
			}
		}
	}

	public void onSave(Resource source, boolean redirect) {
		if (source.isHidden()) {
			ResourceAccessor.getListener(accessor).onFinished();
		}
		else if (source.canRead()) {
			switch ((((AbstractResource) source).getKind())) {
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
