"""Unpacks the AARs that Maven copied and packages the app's and the libraries' resources.

Arguments: the project folder, the AAR folder, the build folder.
"""
import os
import sys
import zipfile

project, aar_dir, target = sys.argv[1:4]

for name in sorted(os.listdir(aar_dir)):
    if not name.endswith('.aar'):
        continue
    out = os.path.join(aar_dir, name[:-4])
    if not os.path.isdir(out):
        zipfile.ZipFile(os.path.join(aar_dir, name)).extractall(out)

os.makedirs(os.path.join(target, 'generated-sources', 'aapt'), exist_ok=True)
