package com.talnora.vk.sdk.callback;

/**
 * Stand-in for the VK module's login callback (see VkManager): the VK user id.
 */
public interface VkLoginCallback {
	void loginCallback(String vkUserId);
}
