/* Stand-in for the host framework's workspace file dialog: a tree of the workspace's folders and of its files with the given extensions. */
package org.corebounce.ui;

import java.util.Arrays;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;

public class WorkspaceFileDialog extends ElementTreeSelectionDialog {

	public WorkspaceFileDialog(Shell shell, int style, String title, IContainer root, IContainer initial,
			String[] extensions) {
		super(shell, new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((IResource) element).getName();
			}
		}, new ITreeContentProvider() {
			@Override
			public Object[] getElements(Object input) {
				return getChildren(input);
			}

			@Override
			public Object[] getChildren(Object parent) {
				try {
					return Arrays.stream(((IContainer) parent).members()).filter(r -> r instanceof IContainer
							|| Arrays.stream(extensions).anyMatch(r.getName()::endsWith)).toArray();
				} catch (CoreException e) {
					return new Object[0];
				}
			}

			@Override
			public Object getParent(Object element) {
				return ((IResource) element).getParent();
			}

			@Override
			public boolean hasChildren(Object element) {
				return element instanceof IContainer;
			}
		});
		setTitle(title);
		setAllowMultiple((style & SWT.MULTI) != 0);
		setInput(root);
		setInitialSelection(initial);
	}

	/** Opens at the initial container, expanded. */
	@Override
	public void create() {
		super.create();
		getTreeViewer().expandToLevel(getInitialElementSelections().get(0), 1);
	}

	public Object getSingleResult() {
		return getFirstResult();
	}
}
