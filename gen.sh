# Run by Maven: unpacks the AARs, runs aapt and writes view bindings.
set -e
T=$PWD/target G=$T/gen
rm -rf $T/aar $G && mkdir -p $T/aar $G/com/camera/dazz/databinding
for f in $T/dependency/*.aar; do
  d=$T/aar/$(basename $f .aar) && unzip -qo $f -d $d
  unzip -qo $d/classes.jar -d $T/classes
  case $f in *utilcodex*) rm -r $d/res;; esac
  [ -d $d/res ] || continue
  sed -i 's/<id /<item type="id" /' $d/res/values/values.xml 2>/dev/null || true
  res="$res -S $d/res" pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt p -fm -M src/main/AndroidManifest.xml -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
  --auto-add-overlay --extra-packages ${pkgs#:} -J $G -F $T/res.apk
for l in src/main/res/layout/*.xml; do
  n=$(basename $l .xml) && c=$(echo _$n | sed -E 's/_(.)/\U\1/g')Binding
  awk -v c=$c 'BEGIN { RS = "<" }
    match($0, /android:id="@\+id\/[a-z0-9_]+"/) {
      id = substr($0, RSTART + 17, RLENGTH - 18); t = ($1 ~ /\./ ? "" : "android.widget.") $1
      v = id; while (i = index(v, "_")) v = substr(v, 1, i - 1) toupper(substr(v, i + 1, 1)) substr(v, i + 2)
      f = f "  public final " t " " v ";\n"; s = s "    " v " = root.findViewById(com.camera.dazz.R.id." id ");\n" }
    END { printf "package com.camera.dazz.databinding;\n\npublic final class %s {\n%s  public %s(android.view.View root) {\n%s  }\n}\n", c, f, c, s }' \
    $l > $G/com/camera/dazz/databinding/$c.java
done
