// Stand-in for Vault (no registry serves it): only the type is named.
package net.milkbowl.vault.economy;

public interface Economy {
}
