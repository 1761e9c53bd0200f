package gr.fenvomex.gregorys;

/** Empty marker class for the app's Hilt component tree. */
public final class GregoryApp_ComponentTreeDeps {}
