package gr.fenvomex.gregorys.utils.extensions
