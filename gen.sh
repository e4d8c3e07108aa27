# Run by Maven: unpacks the AARs, links all resources with aapt into R and a resource APK, and generates view bindings from the layouts.
set -e
T=$PWD/target A=$PWD/target/aar G=$PWD/target/gen
rm -rf $A $G && mkdir -p $A $G/com/camera/dazz/databinding $T/classes/com/android/tools
res= pkgs=
for f in $T/dependency/*.aar; do
  d=$A/$(basename $f .aar) && unzip -qo $f -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/classes
  case $f in *utilcodex*) rm -rf $d/res;; esac
  [ -d $d/res ] || continue
  sed -i 's/<id /<item type="id" /' $d/res/values/values.xml 2>/dev/null || true
  res="$res -S $d/res" pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $PWD/src/main/AndroidManifest.xml $T/res.apk > $T/classes/com/android/tools/test_config.properties
aapt p -fm -M src/main/AndroidManifest.xml -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
  --auto-add-overlay --extra-packages ${pkgs#:} -J $G -F $T/res.apk
for l in src/main/res/layout/*.xml; do
  n=$(basename $l .xml) c=$(echo $n | awk -F_ '{for (i = 1; i <= NF; i++) printf "%s", toupper(substr($i, 1, 1)) substr($i, 2)}')Binding
  awk -v c=$c -v n=$n 'BEGIN { RS = "<" }
    match($0, /android:id="@\+id\/[a-z0-9_]+"/) {
      id = substr($0, RSTART + 17, RLENGTH - 18); t = $1
      if (t !~ /\./) t = (t == "View" ? "android.view." : "android.widget.") t
      k = split(id, p, "_"); f = p[1]
      for (i = 2; i <= k; i++) f = f toupper(substr(p[i], 1, 1)) substr(p[i], 2)
      decl = decl "  public final " t " " f ";\n"; init = init "    " f " = root.findViewById(com.camera.dazz.R.id." id ");\n"
    }
    END {
      printf "package com.camera.dazz.databinding;\n\npublic final class %s {\n  private final android.view.View root;\n%s", c, decl
      printf "  public %s(android.view.View root) {\n    this.root = root;\n%s  }\n", c, init
      printf "  public android.view.View getRoot() { return root; }\n"
      printf "  public static %s inflate(android.view.LayoutInflater i) { return new %s(i.inflate(com.camera.dazz.R.layout.%s, null)); }\n}\n", c, c, n
    }' $l > $G/com/camera/dazz/databinding/$c.java
done
