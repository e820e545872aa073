# Unpacks the .aar files among the paths given: classes into target/classes, resources for aapt.
import io, os, sys, zipfile

folders, packages = [], []
for path in sorted(path for path in sys.argv[1].split(os.pathsep) if path.endswith('.aar')):
    aar = zipfile.ZipFile(path)
    for name in aar.namelist():
        if name.endswith('.jar'):
            zipfile.ZipFile(io.BytesIO(aar.read(name))).extractall('target/classes')
    resources = [name for name in aar.namelist() if name.startswith('res/') and not name.endswith('/')]
    if resources:
        folder = 'target/aar/' + os.path.basename(path)[:-4]
        aar.extractall(folder, resources)
        folders.append('-S ' + folder + '/res')
        packages.append(aar.read('AndroidManifest.xml').decode().split('package="')[1].split('"')[0])
with open('target/aar.properties', 'w') as properties:
    properties.write('resources=' + ' '.join(folders) + '\npackages=' + ':'.join(packages) + '\n')
