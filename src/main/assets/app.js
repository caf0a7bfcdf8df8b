function b64(text) {
  return btoa(unescape(encodeURIComponent(text)));
}
function show(response) {
  response.text().then(function (text) { document.getElementById('result').textContent = text; });
}
document.getElementById('upload').onsubmit = function (event) {
  event.preventDefault();
  var file = document.getElementById('file').files[0];
  if (!file) return;
  var reader = new FileReader();
  reader.onload = function () {
    fetch('/upload', {
      method: 'POST',
      headers: {'Content-Type': 'application/json'},
      body: JSON.stringify({name: b64(file.name), content: b64(reader.result)})
    }).then(show);
  };
  reader.readAsText(file);
};
document.getElementById('remove').onsubmit = function (event) {
  event.preventDefault();
  fetch('/delete?index=' + document.getElementById('index').value).then(show);
};
