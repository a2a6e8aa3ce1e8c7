/*
 * Lets a cell report its adapter position so that its content opens.
 */
package com.welrotro.jdmwp;

public interface OnItemClickListener
{
	void openContent(int position);
}
