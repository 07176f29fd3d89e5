/*
 * Carries what buildCommand produces: the main arguments, an optional second argument array and a
 * mode.
 */
package com.vallaren.launch.jvm;

class LaunchCommand {

	public String[] secondaryArgs;

	public int mode;

	public String[] args;

}
