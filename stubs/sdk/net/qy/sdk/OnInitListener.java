// Stand-in for the black-white pay SDK's init listener.
package net.qy.sdk;

public interface OnInitListener {
	void onInit(boolean success, Exception error);
}
