// Stand-in for the Bukkit API (no registry serves it): handlers run in the order of these values.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGH
}
